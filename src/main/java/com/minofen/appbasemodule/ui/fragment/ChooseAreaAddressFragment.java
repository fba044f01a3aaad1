/*
 * Three-step picker that lets the user choose a province, then a city, then a district from the
 * shared ChinaAreaList data, each step being one page of a ViewFlipper. Picking a row stores its
 * name and code, builds the next list from the chosen parent and flips forward; picking a district
 * writes all six values into the result Bundle and notifies the registered listener. currentType
 * follows the visible page, so the action bar back item and the back key step backward through the
 * flipper before letting the activity handle back. The host's action bar panel is backed up when
 * the activity is created and restored with the returned count when the picker finishes or is
 * left.
 */
package com.minofen.appbasemodule.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.R;
import com.minofen.appbasemodule.datadictionary.ChinaAreaList;
import com.minofen.appbasemodule.datadictionary.DataDicItem;
import com.minofen.appbasemodule.ui.ActionBarPanel;
import com.minofen.appbasemodule.ui.FragmentBase;

import java.util.List;

public class ChooseAreaAddressFragment extends FragmentBase {
    /**
     * Keys under which workDone stores the chosen names and codes in the result Bundle; callers
     * read the result with these same constants.
     */
    public static final String KEY_PROVINCE = "province";
    public static final String KEY_CITY = "city";
    public static final String KEY_DISTRICT = "district";
    public static final String KEY_PROVINCE_CODE = "provincee_code";
    public static final String KEY_CITY_CODE = "city_code";
    public static final String KEY_DISTRICT_CODE = "district_code";

    ChinaAreaList areaList;
    ListAdapter provinceAdapter;
    ListAdapter cityAdapter;
    ListAdapter districtAdapter;
    String province;
    String city;
    String district;
    String provinceCode;
    String cityCode;
    String districtCode;
    ListView provinceList;
    ListView cityList;
    ListView districtList;
    /**
     * Page indexes in flipper order: province first, then city, then district.
     */
    static final int TYPE_PROVINCE = 0;
    static final int TYPE_CITY = 1;
    static final int TYPE_DISTRICT = 2;
    int currentType;
    ViewFlipper viewFlipper;
    /**
     * Value returned by backUpActionBarPanel and later passed to restoreActionBarPanel.
     */
    int activityBarBackupCount;

    public ChooseAreaAddressFragment() {
        // Every instance reads from the same static area data.
        areaList = ChinaAreaList.instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built from a fixed layout instead of the base class layoutid, so setLayout has no effect
        // here; only the province list is filled now, the city and district lists wait for a
        // choice.
        View root = inflater.inflate(R.layout.address_choose_main, null);
        viewFlipper = root.findViewById(R.id.viewflipper);
        provinceList = root.findViewById(R.id.province_list);
        cityList = root.findViewById(R.id.city_list);
        districtList = root.findViewById(R.id.district_list);
        initListData();
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides any open soft keyboard for this window before the picker is used.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        // Backs up the current panel before this fragment installs its own back item.
        activityBarBackupCount = activityBase.backUpActionBarPanel();

        ActionBarPanel.BasePanelAdapter left_panel = new ActionBarPanel.BasePanelAdapter(this.getActivity(), ActionBarPanel.PanelType.LEFT);
        Drawable icon = getResources().getDrawable(R.mipmap.icon_back);
        left_panel.addPanelItem(icon, null);
        this.setActionBarPanel(left_panel, null,
                new ActionBarPanel.BasePanelAdapter.onItemClickListener() {
                    @Override
                    public void onItemClick(ActionBarPanel.PanelType panelType, ActionBarPanel.BasePanelAdapter parent, View view, int position) {
                        // On the city or district page the back item only steps back a page; on
                        // the province page it passes back to the activity and restores the
                        // backed-up panel.
                        if(checkBackEvent()) {
                            return;
                        }
                        getActivity().onBackPressed();
                        activityBase.restoreActionBarPanel(activityBarBackupCount);
                    }
                });

        Drawable drawable = getResources().getDrawable(R.drawable.bg_white);
        this.setActionBarBackground(drawable);

        // The int overload resolves the string and applies it now, since the activity is already
        // created here.
        this.setActionBarTitle(R.string.module_user_address);
    }


    private void initListData() {
        provinceAdapter = new ListAdapter(getActivity(), areaList.getProvinceList());
        provinceList.setAdapter(provinceAdapter);
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Value is the display name and key is the code; the name is what initCity uses to
                // look up cities.
                DataDicItem item = (DataDicItem) provinceAdapter.getItem(position);
                province = item.getValue();
                provinceCode = item.getKey();
                initCity();
                // The city list is rebuilt before flipping, so the next page already shows data.
                viewFlipper.showNext();
                DSLXflowAutoTrackHelper.trackListView(parent,view,position);
            }
        });

        currentType = TYPE_PROVINCE;

    }

    private void initCity() {
        // Each province pick replaces the adapter and listener, so choosing another province
        // rebuilds the city list from scratch.
        cityAdapter = new ListAdapter(getActivity(), areaList.getCitysOfProvince(province));
        cityList.setAdapter(cityAdapter);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataDicItem item = (DataDicItem) cityAdapter.getItem(position);
                city = item.getValue();
                cityCode = item.getKey();
                initDistrict();
                viewFlipper.showNext();
                DSLXflowAutoTrackHelper.trackListView(parent,view,position);
            }
        });

        currentType = TYPE_CITY;
    }

    private void initDistrict() {
        // Districts are looked up by both the province name and the city name.
        districtAdapter = new ListAdapter(getActivity(), areaList.getDistrictsOfCity(province, city));
        districtList.setAdapter(districtAdapter);
        districtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataDicItem item = (DataDicItem) districtAdapter.getItem(position);
                district = item.getValue();
                districtCode = item.getKey();
                // A district pick does not flip; it ends the picker by delivering the result.
                workDone();
                DSLXflowAutoTrackHelper.trackListView(parent,view,position);
            }
        });


        currentType = TYPE_DISTRICT;
    }


    private void workDone() {
        // Writes into the base class's shared result Bundle, so a later pick overwrites the
        // earlier values.
        Bundle bundle = getFragmentResultData();
        bundle.putString(KEY_PROVINCE, province);
        bundle.putString(KEY_CITY, city);
        bundle.putString(KEY_DISTRICT, district);
        bundle.putString(KEY_PROVINCE_CODE, provinceCode);
        bundle.putString(KEY_CITY_CODE, cityCode);
        bundle.putString(KEY_DISTRICT_CODE, districtCode);
        notifyFragmentWorkFinish();
        // The panel is restored after the listener has been notified.
        activityBase.restoreActionBarPanel(activityBarBackupCount);
    }

    @Override
    protected void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each creation starts on the province page.
        currentType = TYPE_PROVINCE;
    }


    /*
     * @return false, do default action,true no defaut action, only my action
     */
    private boolean checkBackEvent() {
        // Example: on the district page one back shows the city page and returns true, a second
        // shows the province page and returns true, a third returns false so the default back
        // action runs.
        if (currentType == TYPE_DISTRICT) {
            viewFlipper.showPrevious();
            currentType = TYPE_CITY;
            return true;
        } else if (currentType == TYPE_CITY) {
            viewFlipper.showPrevious();
            currentType = TYPE_PROVINCE;
            return true;
        }
        return false;
    }

    /**
     * Only the back key is handled. A down event that steps a page is consumed; every other back
     * event restores the backed-up panel and falls through to the base handler, which returns
     * false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (checkBackEvent()) {
                    return true;
                }
            }
            activityBase.restoreActionBarPanel(activityBarBackupCount);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Adapter over a list of DataDicItem that shows each item's value as text and uses the
     * position as item ID.
     */
    class ListAdapter extends BaseAdapter {

        Context mContext;
        List<DataDicItem> dataList;
        LayoutInflater layoutInflater;

        public ListAdapter(Context context, List<DataDicItem> dataList) {
            mContext = context;
            this.dataList = dataList;
            layoutInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return dataList.size();
        }

        public List<DataDicItem> getDataList() {
            return dataList;
        }

        public Object getItem(int position) {
            return dataList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Reuses convertView and inflates only when none is given; the text is set again on
            // every call, so recycled rows show the right name.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.address_list_item, null);
            }
            TextView nameView = (TextView) view.findViewById(R.id.address_name);
            DataDicItem item = dataList.get(position);
            nameView.setText(item.getValue());

            return view;
        }
    }
}
