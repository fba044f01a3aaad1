package com.example.plginframework

import java.lang.reflect.Field
import java.lang.reflect.Method

object ReflectUtils {

    /**
     * 获取公有字段的值
     *
     */
    fun Any.getPublicFieldValue(fieldName: String): Any? {
        val field = javaClass.getField(fieldName)
        field.isAccessible = true
        return field.get(this)
    }

    /**
     * 获取反射类的Field
     *
     * @param clazz     class
     * @param fieldName 属性名
     * @return Field
     */
    private fun getField(clazz: Class<*>, fieldName: String): Field? {
        var field: Field? = null
        try {
            field = clazz.getDeclaredField(fieldName)
        } catch (e: NoSuchFieldException) {
            val superClass = clazz.superclass
            if (superClass != null) {
                field = getField(superClass, fieldName)
            }
        }

        return field

    }
    /**
     * 获取成员变量的值
     *
     * @param obj       fieldName的实体类实例
     * @param fieldName 属性名字
     * @return 成员变量对应的值
     */
    fun getFieldValue(obj: Any, fieldName: String): Any? {
        val field = getField(obj.javaClass, fieldName)
        if (field != null) {
            field.isAccessible = true
        }

        return if (field == null) null else field.get(obj)
    }
    /**
     * 给实例的成员变量赋值
     *
     * @param obj       fieldName的实体类实例
     * @param fieldName 属性名字
     * @param value     要设置的值
     */
    fun setFieldValue(obj: Any, fieldName: String, `value`: Any?) {
        val field = getField(obj.javaClass, fieldName)
        if (field != null) {
            field.isAccessible = true
        }
        field?.set(obj, value)
    }
    /**
     * 反射获得静态field的值
     *
     * @param classPath 静态field所在类的名称
     * @param fieldName 类的静态field
     * @throws Exception 抛出的异常
     */
    fun getStaticFieldValue(classPath: String, fieldName: String): Any? {
        try {
            val clazz = Class.forName(classPath)
            val field = getField(clazz, fieldName)
            if (field != null) {
                field.isAccessible = true
            }

            return if (field == null) null else field!!.get(null)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }

        return null
    }
    /**
     * 反射给静态field赋值
     *
     * @param classPath 静态field所在类的名称
     * @param fieldName 类的静态field
     * @param value     要设置的值
     * @throws Exception 抛出的异常
     */
    fun setStaticFieldValue(classPath: String, fieldName: String, `value`: Any?) {
        try {
            val clazz = Class.forName(classPath)
            val field = getField(clazz, fieldName)
            if (field != null) {
                field.isAccessible = true
            }

            field?.set(null, value)

        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }

    }
    /**
     * 获取反射类的Method
     *
     * @param clazz       class
     * @param methodName  方法名
     * @param paramsTypes 参数类型
     * @return Method
     */
    private fun getMethod(clazz: Class<*>, methodName: String, vararg paramsTypes: Class<*>?): Method? {
        var method: Method? = null
        try {
            // a null type (null argument) fits any object parameter; a primitive parameter takes its boxed type
            method = clazz.declaredMethods.first { it.name == methodName && it.parameterTypes.size == paramsTypes.size
                    && it.parameterTypes.zip(paramsTypes).all { (p, a) -> if (a == null) !p.isPrimitive else p.kotlin.javaObjectType.isAssignableFrom(a) } }
        } catch (e: NoSuchElementException) {
            val superClass = clazz.superclass
            if (superClass != null) {
                method = getMethod(superClass, methodName, *paramsTypes)
            }
        }
        return method
    }
    /**
     * 执行某个对象的方法
     *
     * @param obj        方法所属的实例
     * @param methodName 方法的名字
     * @param params     方法的参数
     * @throws Exception 抛出的异常
     */
    fun invokeMethod(obj: Any, methodName: String, vararg params: Any?): Any? {
        val c = obj.javaClass
        val paramsClass = getParamsClass(*params)
        val method = getMethod(c, methodName, *paramsClass!!)
        if (method != null) {
            method.isAccessible = true
        }

        return if (method == null) null else method.invoke(obj, *params)
    }

    fun invokeStaticMethod(classPath: String, methodName: String, vararg params: Any?): Any? {
        try {
            val clazz = Class.forName(classPath)
            val paramsClass = getParamsClass(*params)
            val method = getMethod(clazz, methodName, *paramsClass!!)
            if (method != null) {
                method.isAccessible = true
            }

            return if (method != null) method.invoke(null, *params) else null


        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
    // 根据参数实例的运行时类型得到参数类型列表
    private fun getParamsClass(vararg params: Any?): Array<Class<out Any>?>? {
        return params.map { it?.javaClass }.toTypedArray()
    }
}
