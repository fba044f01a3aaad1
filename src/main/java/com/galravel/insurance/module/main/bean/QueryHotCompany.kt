/*
 * Plain mutable class with two flags that both start true; it has no data-class equality.
 */
package com.galravel.insurance.module.main.bean

class QueryHotCompany {
    var isHot:Boolean = true
    var firstPageShow:Boolean = true
}
