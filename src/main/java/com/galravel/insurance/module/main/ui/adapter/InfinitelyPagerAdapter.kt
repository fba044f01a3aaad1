/*
 * Maps endless pager positions onto real item indexes.
 */
package com.galravel.insurance.module.main.ui.adapter

interface InfinitelyPagerAdapter {

    var realCount: Int

    /**
     * Position 7 with realCount 3 gives 1, and a zero count divides by 1.
     */
    fun realPosition(position: Int) = position % (if (realCount == 0) 1 else realCount)
}
