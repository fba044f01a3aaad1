/*
 * Extension versions of the field helpers. The lookup walks the receiver's runtime class and then
 * its superclasses, and a null target is used for static fields.
 */
package com.example.plginframework

import java.lang.reflect.Field

fun Any.getField(fieldName: String): Field?{
    val clazz = javaClass
    return try {
        clazz.getDeclaredField(fieldName)
    } catch (e: NoSuchFieldException) {
        clazz.superclass?.findDeclaredField(fieldName)
    }

}

private fun Class<*>.findDeclaredField(fieldName: String): Field? {
    return try {
        getDeclaredField(fieldName)
    } catch (e: NoSuchFieldException) {
        superclass?.findDeclaredField(fieldName)
    }
}

/**
 * The receiver's class decides where to look, so a static field is read through an instance of its
 * class. The cast to T is unchecked.
 */
fun <T> Any.getFieldValue(fieldName: String, isStatic: Boolean=false): T?{
    val field = getField(fieldName)
    field?.isAccessible = true
    return field?.get(if(isStatic) null else this) as T?
}

fun Any.setFieldValue(fieldName: String, value: Any?, isStatic: Boolean=false){
    val field = getField(fieldName)
    field?.isAccessible = true
    field?.set(if(isStatic) null else this, value)
}
