/*
 * Supplies the main search results pager with three tabs: position 0 gets a SearchTabAllFragment,
 * and positions 1 and 2 each get a SearchTabProductFragment. Pages made in getItem are kept in a
 * map by position until destroyItem removes them, so getFragment finds only pages the pager still
 * holds.
 */
package com.galravel.insurance.module.main.ui.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galravel.insurance.module.main.ui.fragment.SearchTabAllFragment
import com.galravel.insurance.module.main.ui.fragment.SearchTabProductFragment

//主页搜索结果

class SearchAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm) {
    private val mPageReferenceMap = HashMap<Int, Fragment>()
    override fun getCount(): Int {
        return 3
    }

    /**
     * Replaces any earlier map entry for the same position, so the map always points at the newest
     * page for that slot.
     */
    override fun getItem(position: Int): Fragment {
        val page: Fragment

        if (position == 0) {
            page = SearchTabAllFragment()
        } else {
            page = SearchTabProductFragment()
        }

        mPageReferenceMap[position] = page
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
        mPageReferenceMap.remove(position)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        when (position) {
            0 -> return "全部"
            1 -> return "在线投保"
            2 -> return "计划书"
        }
        return super.getPageTitle(position)
    }


    fun updateData() {

    }


    fun getFragment(key: Int): Fragment? {
        return mPageReferenceMap[key]
    }


}
