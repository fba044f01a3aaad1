/*
 * Pairs the presenter and the view of the feature editor. The presenter fetches the catalogue and
 * edits and saves the common list. The view renders both lists, a loading dialog, messages and the
 * save outcome.
 */
package com.galravel.insurance.module.main.ui;

import com.galravel.insurance.module.base.BasePresenter;
import com.galravel.insurance.module.base.BaseView;
import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.module.main.bean.ModuleEntry;

import java.util.List;

/**
 * contract,全部功能页面的View与Presenter接口
 */
public interface Contract {

    interface AllFeaturesPresenter extends BasePresenter {
        void start(List<MenuEntry> commonList);
        void stop();

        void save(List<MenuEntry> list);

        List<ModuleEntry> getAllMenuList();

        void addMenu(MenuEntry entry);

        void deleteMenu(MenuEntry entry);

        List<MenuEntry> getCommonMenuList();

        /**
         * Gives the common entries as they stood at the last load or save response.
         */
        List<MenuEntry> getTempCommonMenuList();

    }

    interface AllFeaturesView extends BaseView<AllFeaturesPresenter> {

        void setCommonMenuList(List<MenuEntry> menuList);

        void setAllMenuList(List<ModuleEntry> list);

        void showDialog(boolean isVisible);

        void showMessage(String info);

        /**
         * Called while editing, whereas setCommonMenuList is called after loading and saving.
         */
        void setCommonEditMenuList(List<MenuEntry> list);

        void saveResult(boolean isSuccess);

        List<MenuEntry> getCommonMenuList();
    }

}
