/*
 * Drives the all-features menu editor. It fetches the full menu catalogue grouped by category,
 * flags which catalogue items are already in the user's common list, and lets the user add, remove
 * and save that common list within a size of three to seven entries. Network calls run on the io
 * scheduler, and results reach the view on the Android main thread. The common list passed to
 * start is kept by reference and edited in place by addMenu and deleteMenu, while tempCommonList
 * holds a separate snapshot taken at load and at each save response. Catalogue entries and common
 * entries are matched by icon code, not by object identity.
 */
package com.galravel.insurance.module.main.ui;

import com.galravel.insurance.module.BaoaApi;
import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.module.main.bean.MenuWrap;
import com.galravel.insurance.module.main.bean.ModuleEntry;
import com.galravel.insurance.module.main.bean.UpdateMenuEntry;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.RxBus;
import com.minofen.appbasemodule.utils.ZALog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AllFeaturesPresenterImpl implements Contract.AllFeaturesPresenter, Comparator<MenuEntry> {

    private Contract.AllFeaturesView view;
    /**
     * Null until the first load succeeds, so getAllMenuList returns null before then and after a
     * failed first load.
     */
    private List<ModuleEntry> allFeaturesList;
    /**
     * Becomes the caller's own list in request and the submitted list in save, so additions and
     * removals made here also show up in that list.
     */
    private List<MenuEntry> commonFeaturesList = new ArrayList<>();
    /**
     * Holds the same entry objects as the common list at load or save time, but in a separate
     * list, so adding to or removing from the common list does not change its membership; flag
     * changes on the shared entries still show through.
     */
    private List<MenuEntry> tempCommonList = new ArrayList<>();

    /**
     * Upper bound on the common menu: addMenu refuses once 7 entries are present, and save refuses
     * more than 7.
     */
    private static final int MAX = 7;
    /**
     * save accepts at least MIN - 1 = 3 entries, and deleteMenu refuses when fewer than 4 are
     * present, so a removal never leaves fewer than 3.
     */
    private static final int MIN = 4;

    private static final String TAG = "AllFeaturesPresenterImpl";

    /**
     * Registers itself with the view right away, so the view holds its presenter as soon as
     * construction finishes.
     */
    public AllFeaturesPresenterImpl(Contract.AllFeaturesView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start(List<MenuEntry> commonList) {
        request(commonList);
    }

    @Override
    public void stop() {

    }

    /**
     * Copies the incoming entries into the snapshot before the fetch starts, so
     * getTempCommonMenuList reflects the starting selection even while the request runs or after
     * it fails.
     */
    private void request(List<MenuEntry> commonList) {
        tempCommonList.clear();
        for (int i = 0; i < commonList.size(); i++) {
            this.tempCommonList.add(commonList.get(i));
        }
        this.commonFeaturesList = commonList;
        ZALog.d(TAG, "request: " + commonList.toString());
        // The loading dialog is hidden again in both the success handler and the error handler.
        view.showDialog(true);

        // Wraps the callback-based getAllMenu call in an Observable. A failure becomes onError
        // with a fixed message, so errorCode and msg are dropped.
        Observable.create(new Observable.OnSubscribe<List<MenuWrap>>() {
            @Override
            public void call(final Subscriber<? super List<MenuWrap>> subscriber) {
                BaoaApi.getInstance().getMainApi().getAllMenu(new HttpResponseListener<List<MenuWrap>>() {

                    @Override
                    public void onResponse(List<MenuWrap> appIconDTOList) {
                        ZALog.d("TAG", "onResponse: " + appIconDTOList);
                        subscriber.onNext(appIconDTOList);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        subscriber.onError(new Throwable("异常"));
                    }
                });
            }
        }).map(new Func1<List<MenuWrap>, List<ModuleEntry>>() {//格式转换，moduleEntry.menuDesc用于标识tab分类

            @Override
            public List<ModuleEntry> call(List<MenuWrap> appIconDTOs) {
                List<ModuleEntry> moduleEntries = new ArrayList<>();
                for (int i = 0; i < appIconDTOs.size(); i++) {
                    ModuleEntry moduleEntry = new ModuleEntry();
                    moduleEntry.menuDesc = appIconDTOs.get(i).getCategory();
                    List<MenuEntry> menuEntries = new ArrayList<>(appIconDTOs.get(i).getAppIconDTOList().size());
                    for (int j = 0; j < appIconDTOs.get(i).getAppIconDTOList().size(); j++) {
                        MenuEntry menuEntry = appIconDTOs.get(i).getAppIconDTOList().get(j).getEntry();
                        menuEntry.setTabCategory(moduleEntry.menuDesc);
                        menuEntries.add(menuEntry);
                    }
                    moduleEntry.menuBtnList = menuEntries;
                    moduleEntries.add(moduleEntry);
                }
                return moduleEntries;
            }

        }).map(new Func1<List<ModuleEntry>, List<ModuleEntry>>() {//第一次拉取数据后处理是否为已加
            @Override
            public List<ModuleEntry> call(final List<ModuleEntry> moduleEntries) {
                // Flags every catalogue item whose icon code appears in the common list. For
                // example, a common entry with code X marks the catalogue entry with code X as
                // added, even if the two are different objects.
                if (moduleEntries != null) {
                    for (ModuleEntry module : moduleEntries) {
                        if (module.menuBtnList != null) {
                            handle(module.menuBtnList, commonList);
                        }
                    }
                }
                // The common entries themselves are flagged too, but only when the catalogue
                // arrived; a null result skips both loops.
                if (moduleEntries != null) {
                    for (MenuEntry entry : commonList) {
                        entry.setAdd(true);
                    }
                }
                ZALog.d(TAG, "request:111111111 " + commonList.toString());
                return moduleEntries;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ModuleEntry>>() {
            @Override
            public void call(final List<ModuleEntry> menuEntries) {
                // The view receives both lists only after the flags were set on the io thread, so
                // it renders the added state already in place.
                view.setCommonMenuList(commonFeaturesList);
                allFeaturesList = menuEntries;
                view.showDialog(false);
                view.setAllMenuList(menuEntries);
            }
        }, new Action1<Throwable>() {
            // On failure, allFeaturesList keeps its previous value, and neither menu list is
            // pushed to the view.
            @Override
            public void call(Throwable throwable) {
                view.showDialog(false);
                throwable.printStackTrace();
            }
        });

    }


    @Override
    public void save(final List<MenuEntry> list) {
        // Trace: 8 entries fail the first check, 2 entries fail the second because 2 < 3, and 3
        // through 7 entries proceed.
        if (list.size() > MAX) {
            view.showMessage("最多添加7个菜单");
            return;
        } else if (list.size() < MIN - 1) {
            view.showMessage("至少要添加三个常用工具哦");
            return;
        }

        ZALog.d(TAG, "save: " + list);
        view.showDialog(true);
        // Each MenuEntry is turned into its upload form, toList gathers the results in list order,
        // and flatMap makes one updateMenu call with the whole list.
        Observable.from(list).map(new Func1<MenuEntry, UpdateMenuEntry>() {

            @Override
            public UpdateMenuEntry call(final MenuEntry menuEntry) {
                return menuEntry.getAppIconDTO();
            }
        }).toList().flatMap(new Func1<List<UpdateMenuEntry>, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(final List<UpdateMenuEntry> appIconDTOList) {
                return Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(final Subscriber<? super Boolean> subscriber) {
                        ZALog.d(TAG, "save: " + appIconDTOList.toString());
                        BaoaApi.getInstance().getMainApi().updateMenu(appIconDTOList, new HttpResponseListener<Boolean>() {

                            @Override
                            public void onResponse(Boolean s) {
                                subscriber.onNext(s);
                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {
                                subscriber.onError(new Throwable(msg));
                            }
                        });
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(final Boolean s) {
                // Any response, true or false, replaces the common list and the snapshot with the
                // submitted list. Only a true result sends MenuUpdateEvent to RxBus subscribers.
                view.showDialog(false);
                view.saveResult(s);

                view.setCommonMenuList(list);
                commonFeaturesList = list;

                tempCommonList.clear();
                for (int i = 0; i < list.size(); i++) {
                    tempCommonList.add(list.get(i));
                }
                if (s) {
                    RxBus.getInstance().send(new MenuUpdateEvent());
                }
            }
        }, new Action1<Throwable>() {
            // On a network failure, the common list and the snapshot stay unchanged, and the view
            // is told that the save failed.
            @Override
            public void call(Throwable throwable) {
                view.showDialog(false);
                view.saveResult(false);
                throwable.printStackTrace();
            }
        });

    }

    @Override
    public List<ModuleEntry> getAllMenuList() {
        return allFeaturesList;
    }

    @Override
    public void addMenu(MenuEntry entry) {
        // A null common list is replaced by a local empty list for this call only.
        List<MenuEntry> list = commonFeaturesList == null ? new ArrayList<MenuEntry>() : commonFeaturesList;
        if (list.size() >= MAX) {
            view.showMessage("最多添加7个菜单");
            return;
        }

        entry.setAdd(true);

        list.add(entry);
        view.setCommonEditMenuList(list);

        view.setAllMenuList(allFeaturesList);
    }

    @Override
    public void deleteMenu(MenuEntry entry) {
        List<MenuEntry> list = commonFeaturesList == null ? new ArrayList<MenuEntry>() : commonFeaturesList;
        // Example: with 3 entries, 3 < 4, so nothing is removed; with 4 entries, one is removed
        // and 3 remain.
        if (list.size() < MIN) {
            view.showMessage("至少要添加三个常用工具哦");
            return;
        }

        entry.setAdd(false);

        if (list == null) {
            return;
        }
        list.remove(entry);
        MenuEntry temp = find(allFeaturesList, entry);
        if (temp != null) {
            temp.setAdd(false);
        }
        view.setCommonEditMenuList(list);
        view.setAllMenuList(allFeaturesList);
    }

    @Override
    public List<MenuEntry> getCommonMenuList() {
        return commonFeaturesList;
    }

    /**
     * 获取原始菜单
     */
    @Override
    public List<MenuEntry> getTempCommonMenuList() {
        // Returns the live snapshot list itself, which request and save clear and refill.
        return tempCommonList;
    }

    private boolean contains(List<MenuEntry> menuEntryList, MenuEntry entry) {
        return get(menuEntryList, entry) != null;
    }

    /**
     * Linear search that returns the first element whose icon code equals the entry's. Null
     * elements and elements without a code are skipped, and an entry with a null code never
     * matches.
     */
    private MenuEntry get(List<MenuEntry> menuEntryList, MenuEntry entry) {
        if (menuEntryList == null
            || entry == null) {
            return null;
        }
        for (MenuEntry menu : menuEntryList) {
            if (menu == null || menu.getIconCode() == null) {
                continue;
            }
            if (menu.getIconCode().equals(entry.getIconCode())) {
                return menu;
            }
        }
        return null;
    }

    /**
     * Searches the categories in order and returns the first catalogue item with the same icon
     * code, or null while the catalogue is not loaded.
     */
    private MenuEntry find(List<ModuleEntry> moduleEntryList, MenuEntry entry) {
        if (moduleEntryList == null
            || entry == null) {
            return null;
        }
        for (ModuleEntry module : moduleEntryList) {
            MenuEntry item = get(module.menuBtnList, entry);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    /**
     * Only ever sets flags to true; items missing from addedList keep whatever flag they already
     * had.
     */
    private void handle(List<MenuEntry> menuEntryList, List<MenuEntry> addedList) {
        if (menuEntryList == null
            || addedList == null) {
            return;
        }
        for (MenuEntry entry : menuEntryList) {
            if (contains(addedList, entry)) {
                entry.setAdd(true);
            }
        }
    }


    public static class MenuItem {
        public String menuBtnId;
        public String order;
    }

    /**
     * Carries no data; sending it alone signals that the server accepted a new common menu.
     */
    public static class MenuUpdateEvent implements RxBus.Event {
    }

    /**
     * Orders by descending getOrder: with o1 order 2 and o2 order 5 the result is 3, so o1 sorts
     * after o2.
     */
    @Override
    public int compare(final MenuEntry o1, final MenuEntry o2) {
        return o2.getOrder() - o1.getOrder();
    }
}
