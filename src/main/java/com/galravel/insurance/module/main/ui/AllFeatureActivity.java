/*
 * Shows every tool menu grouped by module in a vertical list, plus a strip of common tools that
 * can be edited in a draggable grid. onCreate binds the views, builds the list adapter, then
 * constructs the presenter with this activity as its view; setPresenter then feeds the intent's
 * "menus" entries, minus any named "全部", into presenter.start. The presenter pushes data back
 * through setAllMenuList, setCommonMenuList and setCommonEditMenuList. Menu taps reach the
 * activity as RxBus events: outside edit mode they open the module, inside it they add or remove
 * common tools. Save hands the grid's list to presenter.save, and a successful saveResult leaves
 * edit mode.
 */
package com.galravel.insurance.module.main.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.R;
import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.module.main.bean.ModuleEntry;
import com.galravel.insurance.module.main.ui.widget.DragGridView;
import com.galravel.insurance.module.main.ui.widget.GridViewAdapter;
import com.galravel.insurance.module.main.ui.widget.LockableNestedScrollView;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.util.MenuContrall;
import com.galravel.insurance.util.ResourceUtils;
import com.galravel.insurance.util.RxBus;
import com.galravel.insurance.util.TrackUtil;
import com.galravel.insurance.widget.FeatureItemView;
import com.galravel.insurance.widget.LinearFootLayout;
import com.galravel.insurance.widget.MenuView;
import com.galravel.insurance.widget.MenuViewWapper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.utils.FullyLinearLayoutManager;
import com.minofen.appbasemodule.utils.RxViewUtils;
import com.minofen.appbasemodule.utils.Utils;
import com.minofen.appbasemodule.utils.ZALog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Implements the view side of the contract, so the presenter drives all list content through the
 * overridden callbacks below.
 */
public class AllFeatureActivity extends ActivityBase implements Contract.AllFeaturesView {

  private static final String TAG = AllFeatureActivity.class.getSimpleName();

  LockableNestedScrollView nestedScrollView;

  RecyclerView recyclerView;

  TextView editTextView;

  LinearFootLayout toolsViewLayout;

  DragGridView commonGridView;

  TextView tvEditTips;

  LinearLayout editLayout;

  /**
   * Assigned only in setPresenter, so every click and event handler that calls the presenter
   * depends on that callback having run.
   */
  private Contract.AllFeaturesPresenter presenter;

  private RecyclerViewAdapter adapter;
  /**
   * Stays null until setCommonEditMenuList first runs, that is, until edit mode is entered;
   * getCommonMenuList reads through it.
   */
  GridViewAdapter gridViewAdapter;

  /**
   * Holds the single RxBus subscription; being non-null is what stops subscribe from registering
   * twice.
   */
  private Subscription subscription;

  private void initView() {
    nestedScrollView = findViewById(R.id.lockedscrollview);
    recyclerView = findViewById(com.huarunbao.baoa.R.id.recyclerView);

    editTextView = findViewById(R.id.common_tools_edit);
    toolsViewLayout = findViewById(R.id.common_tools_view_layout);
    commonGridView = findViewById(R.id.grid_common);
    tvEditTips = findViewById(R.id.tv_tips);
    editLayout = findViewById(R.id.linear_edit);
    commonGridView.setOnMyLongClickListener(
        new DragGridView.LongClickListener() {
          @Override
          public void onLongClickStart() {
            ZALog.d(TAG, "onLongClickStart: ");
            nestedScrollView.setNestedScrollingEnabled(false);
            if (nestedScrollView.isScrollable()) {
              nestedScrollView.setScrollable(false);
            }
          }

          /**
           * 触摸时间结束方法，这里我将恢复NestedScrollView的触摸事件的放方法写在这里
           */
          @Override
          public void onLongClickEnd() {
            ZALog.d(TAG, "onLongClickEnd: ");
            // Only scrolling is restored here; nested scrolling stays off once the first drag has
            // disabled it.
            nestedScrollView.setScrollable(true);
          }
        }
    );

    // Tapping the edit label switches the whole screen into edit mode.
    RxViewUtils.rxClicks(editTextView)
        .subscribe(
            new Action1<View>() {
              @Override
              public void call(View view) {
                setEditable(true);
              }
            });
    // Cancel leaves edit mode without saving, sets the list's top margin back to 16dp and restarts
    // the presenter from its temporary common list.
    RxViewUtils.rxClicks(editLayout.findViewById(R.id.tv_menu_cancel))
        .subscribe(
            new Action1<View>() {
              @Override
              public void call(View view) {
                setRecyclerViewMarginTop(16);
                toolsViewLayout.setVisibility(View.VISIBLE);
                editTextView.setVisibility(View.VISIBLE);
                tvEditTips.setVisibility(View.GONE);
                // Copies the temporary list before passing it to start, so the presenter does not
                // receive the same list object it returned.
                List<MenuEntry> menuEntryList =
                    new ArrayList<MenuEntry>(presenter.getTempCommonMenuList());
                commonGridView.setVisibility(View.GONE);
                editLayout.setVisibility(View.INVISIBLE);
                adapter.editable = false;
                presenter.start(menuEntryList);
              }
            });

    // Save sends the grid's current order and contents to the presenter; leaving edit mode waits
    // for saveResult.
    RxViewUtils.rxClicks(editLayout.findViewById(R.id.tv_menu_save))
        .subscribe(
            new Action1<View>() {
              @Override
              public void call(View view) {
                  presenter.save(getCommonMenuList());
              }
            });
      // Starts with a 16dp gap above the module list, the same value Cancel uses.
      setRecyclerViewMarginTop(16);
  }

  /**
   * Converts the dp value to pixels and sets it as the list's top margin; the left margin is 0 and
   * the right and bottom margins are set to 0.
   */
  public void setRecyclerViewMarginTop(int height) {
    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
    // Edits the existing layout params object in place instead of assigning a new one.
    linearParams.setMargins(Utils.dip2px(this,0),Utils.dip2px(this,height),0,0);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_all_features);
    showStatusBar(true);
    showActionBar(false);
    // initView must run before anything else touches the view fields, since it is the only place
    // they are looked up.
    initView();
    setActionBarTitle("全部工具");
    toolsViewLayout.setFootView(createFootView());
    // The adapter is created before the presenter is constructed on the line further down, so
    // callbacks such as setAllMenuList already have an adapter to fill.
    adapter = new RecyclerViewAdapter();
    setActionBarPanel();
    FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setAdapter(adapter);
    commonGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid can report positions past its list, for example position 3 with three entries;
        // those taps are tracked only and delete nothing.
        if(position > gridViewAdapter.getStrList().size() - 1){
          DSLXflowAutoTrackHelper.trackListView(parent, view, position);
          return;
        }
        presenter.deleteMenu(gridViewAdapter.getStrList().get(position));
        DSLXflowAutoTrackHelper.trackListView(parent, view, position);
      }
    });

    // The instance is not kept here; the presenter reaches the activity, and the activity reaches
    // it, only through the view contract.
    new AllFeaturesPresenterImpl(this);

    subscribe();
  }

  /**
   * Builds the "···" label appended after the icons in the common-tools strip, with a 10-unit
   * dimension left margin.
   */
  private View createFootView() {

    TextView textView = new TextView(this);
    textView.setText("···");
    textView.setTextSize(ResourceUtils.getDimens(R.dimen.dimen10));
    textView.setTextColor(ResourceUtils.getColor(R.color.colorScroll));

    LinearLayout.MarginLayoutParams lp = new LinearLayout.MarginLayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    lp.leftMargin = ResourceUtils.getDimens(R.dimen.dimen10);
    textView.setLayoutParams(lp);

    return textView;
  }

  private void subscribe() {
    // Guards against a second subscription if this method is ever called again.
    if (subscription != null) {
      return;
    }

    // throttleFirst passes the first event in each one-second window and drops the rest, so a
    // double tap within a second is handled once, whatever the event type.
    subscription = RxBus.getInstance().toObservable()
        .throttleFirst(1, TimeUnit.SECONDS)
        .subscribe(new Action1<RxBus.Event>() {
          @Override
          public void call(RxBus.Event event) {
            Log.i(TAG, "RxBus\tevent:" + event);
            // Outside edit mode a menu tap opens the entry; in edit mode the same tap toggles the
            // entry's place in the common list based on isAdd.
            if(event instanceof MenuViewWapper.MenuClickEvent){
              if (!adapter.editable) {
                MenuEntry item = ((MenuViewWapper.MenuClickEvent) event).entry;
                // Entries with url type "6" open nothing and only show a "coming soon" toast.
                if ("6".equals(item.getUrlType())) {
                  Toast.makeText(AllFeatureActivity.this, "筹备中，敬请期待", Toast.LENGTH_SHORT).show();
                } else {
                  MenuContrall.INSTANCE.openModule(AllFeatureActivity.this,((MenuViewWapper.MenuClickEvent) event).entry);
                  TrackUtil.trackToolSelect(UserProfile.getUserProfile().getAgent_cert_no(),
                      UserProfile.getUserProfile().getUserName(), "全部工具", item.getTabCategory(), item.getMenuBtnName());
                }
              } else if (((MenuViewWapper.MenuClickEvent) event).entry.isAdd()) {
                // An entry already in the common list is removed on tap.
                presenter.deleteMenu(((MenuViewWapper.MenuClickEvent) event).entry);
              } else if (!((MenuViewWapper.MenuClickEvent) event).entry.isAdd()) {
                presenter.addMenu(((MenuViewWapper.MenuClickEvent) event).entry);
              }
            }else if(event instanceof MenuViewWapper.DeleteMenukEvent){
              // Explicit delete and add events act in either mode, unlike plain menu taps.
              presenter.deleteMenu(((MenuViewWapper.DeleteMenukEvent) event).entry);
            }else if(event instanceof MenuViewWapper.AddMenuEvent) {
              presenter.addMenu(((MenuViewWapper.AddMenuEvent) event).entry);
            }
          }

        });
  }

  /**
   * Called from onDestroy so the bus stops delivering events to a destroyed activity.
   */
  private void unSubscribe() {
    if (subscription != null
        && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    unSubscribe();
  }

  /**
   * Builds one 30dp square icon for the common-tools strip, with a 5dp left margin.
   */
  private View createToolsView(MenuEntry entry) {
    ZALog.d(TAG, "createToolsView: " + entry.toString());

    SimpleDraweeView iv = (SimpleDraweeView) View.inflate(this, R.layout.layout_tools_menu, null);
    // Icon type "native" treats the icon URL as a local drawable name and resolves it to a
    // resource id.
    if ("native".equals(entry.getIconType())) {
      int pluginResId = ResourceUtils.getDrawableResId(entry.getIconUrl());
      iv.setActualImageResource(pluginResId);
    } else if (!TextUtils.isEmpty(entry.getIconUrl())) {
      ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(entry.getIconUrl())).build();
      DraweeController controller =
          Fresco.newDraweeControllerBuilder().setOldController(iv.getController())
              .setControllerListener(new MenuView.ControllerListener())
              .setImageRequest(imageRequest).build();
      iv.setController(controller);
    }

    // The entry is kept on the view as its tag so it can be recovered from the view later.
    iv.setTag(entry);

    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
        Utils.dip2px(this, 30f), Utils.dip2px(this, 30f));
    lp.leftMargin = Utils.dip2px(this, 5f);
    iv.setLayoutParams(lp);
    return iv;
  }

  /**
   * Back exits edit mode without saving when editing is on, and closes the screen otherwise;
   * setEditable and saveResult call this again, which replaces the listener with an identical one.
   */
  public void setActionBarPanel() {
    findViewById(com.huarunbao.baoa.R.id.iv_back).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        if (adapter.editable) {
          setEditable(false);
        } else {
          finish();
        }
        DSLXflowAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  /**
   * Switches between the normal layout (common strip and edit label) and the edit layout (tips,
   * draggable grid, cancel and save bar), then redraws every module row with the new flag.
   */
  private void setEditable(boolean editable) {
    toolsViewLayout.setVisibility(editable ? View.GONE : View.VISIBLE);
    editTextView.setVisibility(editable ? View.GONE : View.VISIBLE);
    tvEditTips.setVisibility(editable ? View.VISIBLE : View.GONE);
    List<MenuEntry> menuEntryList = presenter.getTempCommonMenuList();
    ZALog.d(TAG, "setEditable:getTempCommonMenuList " + presenter.getTempCommonMenuList().toString());
    ZALog.d(TAG, "setEditable: getCommonMenuList" + presenter.getCommonMenuList().size());
    // Entering edit mode loads the presenter's temporary common list into the grid, so the grid
    // adapter exists before Save reads it.
    if (editable) {
      setCommonEditMenuList(menuEntryList);
      editLayout.setVisibility(View.VISIBLE);
      setRecyclerViewMarginTop(0);
    } else {
      // Editing uses a zero top margin on both branches; only Cancel restores 16dp.
      setRecyclerViewMarginTop(0);
      commonGridView.setVisibility(View.GONE);
      editLayout.setVisibility(View.INVISIBLE);
    }
    adapter.editable = editable;
    adapter.notifyDataSetChanged();
    // Re-registers the back handler after the mode change.
    setActionBarPanel();

  }

  /**
   * Removes entries named "全部" from the intent's "menus" list before starting the presenter; the
   * intent must carry that list or the size call fails.
   */
  @Override public void setPresenter(Contract.AllFeaturesPresenter presenter) {
    this.presenter = presenter;
    List<MenuEntry> menuEntrys = (List<MenuEntry>) getIntent().getSerializableExtra("menus");
    List<MenuEntry> finalEntries = new ArrayList<MenuEntry>();
    for (int i = 0; i < menuEntrys.size(); i++) {
      if (!"全部".equals(menuEntrys.get(i).getMenuBtnName())) {
        finalEntries.add(menuEntrys.get(i));
      }
    }
    presenter.start(finalEntries);
  }

  @Override public void showPromptInfo(String hintInfo) {

  }

  /**
   * Copies the list before showing it, so the grid's drag edits change its own list and not the
   * caller's.
   */
  @Override
  public void setCommonEditMenuList(List<MenuEntry> menuList) {
    List<MenuEntry> menuEntryList = new ArrayList<MenuEntry>(menuList);
    // The first call builds the grid adapter; later calls swap in the list and refresh.
    if (gridViewAdapter == null) {
      gridViewAdapter = new GridViewAdapter(this, menuEntryList);
      commonGridView.setAdapter(gridViewAdapter);
    } else {
      gridViewAdapter.setStrList(menuEntryList);
      gridViewAdapter.notifyDataSetChanged();
    }
    commonGridView.setVisibility(View.VISIBLE);
  }

  /**
   * Replaces the module list wholesale and redraws every row.
   */
  @Override public void setAllMenuList(List<ModuleEntry> menuList) {
    adapter.moduleEntryList = menuList;
    adapter.notifyDataSetChanged();
  }

  /**
   * Returns the grid adapter's live list, which holds any reordering or deletions made in edit
   * mode.
   */
  @Override public List<MenuEntry> getCommonMenuList() {
    return gridViewAdapter.getStrList();
  }

  /**
   * Rebuilds the common-tools strip from scratch: all old icons are removed, then one icon is
   * added per entry in order.
   */
  @Override public void setCommonMenuList(List<MenuEntry> menuList) {
    List<MenuEntry> menuEntryList = new ArrayList<MenuEntry>(menuList);
    ZALog.d(TAG, "setCommonMenuList: " + menuList.toString());
    toolsViewLayout.removeAllViews();
    if (menuList == null) return;
    for (MenuEntry entry : menuEntryList) {
      toolsViewLayout.addView(createToolsView(entry));
    }
  }

  /**
   * Shows or hides the progress dialog in the accent color.
   */
  @Override public void showDialog(boolean isShow) {
    showProgressDialog(isShow, this.getResources().getColor(R.color.colorAccent));
  }

  @Override public void showMessage(String message) {

    showResultInfo(message);
  }

  /**
   * On failure edit mode stays on, so the user's unsaved grid changes are kept.
   */
  @Override public void saveResult(boolean isSuccess) {
    if (isSuccess) {
      setEditable(false);
      setActionBarPanel();
    }
  }

  /**
   * Renders one FeatureItemView per module; static, so it reaches the activity only through the
   * fields the activity sets on it.
   */
  public static class RecyclerViewAdapter extends RecyclerView.Adapter<ViewHolder>{

    public List<ModuleEntry> moduleEntryList;
    /**
     * Set by the activity before it calls notifyDataSetChanged, so every bound row shows the
     * current edit state.
     */
    public boolean editable = false;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Log.i(TAG, "onCreateViewHolder");
      FeatureItemView itemView = new FeatureItemView(parent.getContext());
      ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      itemView.setLayoutParams(lp);

      ViewHolder viewHolder = new ViewHolder(itemView);
      return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
      Log.i(TAG, "onBindViewHolder\tposition:" + position);
      // Assumes the list is non-null whenever getItemCount has reported rows.
      ModuleEntry entry = moduleEntryList.get(position);
      FeatureItemView itemView = (FeatureItemView) holder.itemView;
      itemView.setEntry(entry);
      itemView.setEditabel(editable);
    }

    @Override
    public int getItemCount() {
      // A list that has not been set yet counts as zero rows, so the RecyclerView can be attached
      // before the presenter delivers data.
      int count = moduleEntryList == null ? 0 : moduleEntryList.size();
      Log.i(TAG, "getItemCount\tcount:" + count);
      return count;
    }
  }

  /**
   * Plain holder; each row's state lives in its FeatureItemView.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
      super(itemView);
    }
  }

}
