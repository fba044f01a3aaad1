// Stands in for what the Kotlin Android Extensions plugin generated for layout fragment_homepage.xml
// (kotlinx.android.synthetic.main.fragment_homepage.*): one property per view id that HomeFragment uses,
// on a Fragment (its view).
package kotlinx.android.synthetic.main.fragment_homepage

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galravel.insurance.R
import com.galravel.insurance.widget.HomeTabViewPager
import com.galravel.insurance.widget.MyNestScrollView
import com.youth.banner.Banner

/**
 * Every property below looks its view up again on each access, with no caching. requireView()
 * throws IllegalStateException when the Fragment has no view, whether before onCreateView returns
 * or after the view is destroyed. findViewById takes its type from the declared property type, so
 * a view of another class under that id fails with ClassCastException when read.
 */
val Fragment.banner: Banner
    get() = requireView().findViewById(R.id.banner)

val Fragment.edt_home_top_search: EditText
    get() = requireView().findViewById(R.id.edt_home_top_search)

/**
 * Typed as plain View, so any view class under this id can be read, but callers need a cast for
 * anything more specific.
 */
val Fragment.empty_goods: View
    get() = requireView().findViewById(R.id.empty_goods)

val Fragment.fl_Banner_Pager: FrameLayout
    get() = requireView().findViewById(R.id.fl_Banner_Pager)

val Fragment.iv_insurance_type: ImageView
    get() = requireView().findViewById(R.id.iv_insurance_type)

val Fragment.iv_insurance_type_top: ImageView
    get() = requireView().findViewById(R.id.iv_insurance_type_top)

val Fragment.iv_more_product: ImageView
    get() = requireView().findViewById(R.id.iv_more_product)

val Fragment.iv_name_company: ImageView
    get() = requireView().findViewById(R.id.iv_name_company)

val Fragment.iv_name_top_company: ImageView
    get() = requireView().findViewById(R.id.iv_name_top_company)

val Fragment.iv_top_Message: ImageView
    get() = requireView().findViewById(R.id.iv_top_Message)

val Fragment.iv_top_more_product: ImageView
    get() = requireView().findViewById(R.id.iv_top_more_product)

/**
 * If the id is missing from the inflated layout, findViewById returns null, and the non-null
 * property type makes the access throw instead of returning null.
 */
val Fragment.lay_nsv: MyNestScrollView
    get() = requireView().findViewById(R.id.lay_nsv)

val Fragment.ll_hot: LinearLayout
    get() = requireView().findViewById(R.id.ll_hot)

val Fragment.ll_selector: LinearLayout
    get() = requireView().findViewById(R.id.ll_selector)

val Fragment.ll_top_hot: LinearLayout
    get() = requireView().findViewById(R.id.ll_top_hot)

val Fragment.ll_top_search: LinearLayout
    get() = requireView().findViewById(R.id.ll_top_search)

val Fragment.ll_top_selector: LinearLayout
    get() = requireView().findViewById(R.id.ll_top_selector)

val Fragment.menuViewPager: HomeTabViewPager
    get() = requireView().findViewById(R.id.menuViewPager)

val Fragment.more_product: TextView
    get() = requireView().findViewById(R.id.more_product)

val Fragment.more_top_product: TextView
    get() = requireView().findViewById(R.id.more_top_product)

val Fragment.name_company: TextView
    get() = requireView().findViewById(R.id.name_company)

val Fragment.name_top_company: TextView
    get() = requireView().findViewById(R.id.name_top_company)

/**
 * A ViewSwitcher holds two children and shows one at a time. showNext or setText-style switching
 * alternates between them.
 */
val Fragment.notification: ViewSwitcher
    get() = requireView().findViewById(R.id.notification)

/**
 * Because each read walks the view tree, code that uses this list repeatedly can keep the result
 * in a local.
 */
val Fragment.rv_product: RecyclerView
    get() = requireView().findViewById(R.id.rv_product)

val Fragment.tv_message_num: TextView
    get() = requireView().findViewById(R.id.tv_message_num)

val Fragment.type_insurance: TextView
    get() = requireView().findViewById(R.id.type_insurance)

val Fragment.type_top_insurance: TextView
    get() = requireView().findViewById(R.id.type_top_insurance)

/**
 * Plain View as well, so pager methods need a cast to the actual class in the layout.
 */
val Fragment.viewPager: View
    get() = requireView().findViewById(R.id.viewPager)
