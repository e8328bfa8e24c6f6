/*
 * Lets the user compose a post (text, up to nine photos, a visibility choice and a picked place)
 * and sends it through PublishViewModel. onBindView wires the clicks: photos come from a gallery
 * picker into selectedMedia, which photoAdapter shows; the place comes back in onActivityResult
 * and fills addressInfo; ShareTypeListener receives the visibility choice. On submit, ClickHandler
 * calls uploadImage, which compresses the first photo on a new thread and hands
 * PhotoAddressCallback to the view model's upload, or calls publish() directly. publish() launches
 * PublishCoroutine, and PublishResultCallback ends loading and closes the screen on success.
 * initView must run before a submit reaches publish(), which requires addressInfo to be non-null.
 */
package com.zenvovan.ui.publish;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.drakeet.multitype.MultiTypeAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.permissionx.guolindev.request.PermissionBuilder;
import com.zenvovan.R;
import com.zenvovan.model.AddressModel;
import com.zenvovan.model.BaseResp;

import app.base.BaseActivity;
import app.publish.LocationPermissionCallback;
import app.publish.PublishPermissionCallback;
import app.publish.SelectedPhotoAdapter;
import app.publish.ShareTypeListener;
import app.publish.UploadResultAction;
import app.main.ui.ImageCompressTask;
import app.main.ui.ImageEngine;
import app.viewmodel.PublishCoroutine;
import app.viewmodel.PublishViewModel;

import common.util.CommonUtils;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;

public final class PublishActivity extends BaseActivity {
    /**
     * Image list sent with the post; publish() drops its last character when it is non-empty, so
     * "u1,u2," would be sent as "u1,u2".
     */
    public String imageUrls;
    /**
     * Upper limit on selected photos, set to 9 in the constructor; openGallery2 refuses to open at
     * the limit and lets the picker choose only the remaining slots.
     */
    public int maxPhotoCount;
    /**
     * Shows selectedMedia in rv_photo; after the list changes, setItems and notifyDataSetChanged
     * are both called so the row redraws.
     */
    public final MultiTypeAdapter photoAdapter;
    /**
     * Photos chosen so far; index 0 is the one that uploadImage and PhotoAddressCallback use.
     */
    public final ArrayList<LocalMedia> selectedMedia;
    /**
     * Place attached to the post; null until initView runs, then filled field by field in
     * onActivityResult.
     */
    public AddressModel addressInfo;
    /**
     * Starts at 1 and is passed unchanged to PublishCoroutine.
     */
    public int visibility;
    /**
     * The PublishViewModel is created on the first getValue, from the activity's own store and
     * default factory, and then reused.
     */
    public final Lazy viewModel;

    /**
     * Handles the publish response: loading always ends, but the text is cleared and the screen
     * closed only when CommonUtils.isSuccess accepts the response.
     */
    public final class PublishResultCallback extends Lambda<Unit> implements Function1<BaseResp, Unit> {
        public PublishResultCallback() {
            super(1);
        }

        @Override
        public Unit invoke(BaseResp baseResp) {
            Intrinsics.checkNotNullParameter(baseResp, "it");
            dismissLoading();
            if (CommonUtils.isSuccess(baseResp)) {
                ((EditText) findViewById(R.id.content)).setText("");
                CommonUtils.showToast("发布成功");
                finish();
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Passed to ImageCompressTask as its callback; when invoked with an AddressModel, it uploads
     * the first selected photo with that model, and UploadResultAction receives the upload's
     * result.
     */
    public final class PhotoAddressCallback extends Lambda<Unit> implements Function1<AddressModel, Unit> {
        public PhotoAddressCallback() {
            super(1);
        }

        @Override
        public Unit invoke(AddressModel model) {
            PublishViewModel viewModel = (PublishViewModel) PublishActivity.this.viewModel.getValue();
            // Needs at least one photo; if the list was emptied after the submit, get(0) throws
            // IndexOutOfBoundsException.
            LocalMedia media = PublishActivity.this.selectedMedia.get(0);
            Intrinsics.checkNotNullExpressionValue(media, "items[0]");
            viewModel.uploadImage(media, model, new UploadResultAction(PublishActivity.this));
            return Unit.INSTANCE;
        }
    }

    /**
     * Given to SelectedPhotoAdapter, which supplies the position of the photo to remove.
     */
    public final class RemovePhotoCallback extends Lambda<Unit> implements Function1<Integer, Unit> {
        public RemovePhotoCallback() {
            super(1);
        }

        @Override
        public Unit invoke(Integer num) {
            // Unboxed so that remove(int) removes by position; remove(Integer) would instead look
            // for an equal element and change nothing.
            int intValue = num.intValue();
            selectedMedia.remove(intValue);
            photoAdapter.setItems(selectedMedia);
            // setItems alone does not redraw the RecyclerView, so a full refresh follows.
            photoAdapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        }
    }

    public final class AddPhotoClick extends Lambda<Unit> implements Function1<View, Unit> {
        public AddPhotoClick() {
            super(1);
        }

        @Override
        public Unit invoke(View view) {
            Intrinsics.checkNotNullParameter(view, "it");
            // Below API 29 the gallery opens directly; from 29 on, ACCESS_MEDIA_LOCATION is
            // requested first, then the gallery opens in PublishPermissionCallback.
            if (Build.VERSION.SDK_INT < 29) {
                openGallery2(PublishActivity.this);
            } else {
                int sdkInt = Build.VERSION.SDK_INT;
                PublishActivity activity = PublishActivity.this;
                // This request covers media location only; the result goes to
                // PublishPermissionCallback.
                String[] permissions = {"android.permission.ACCESS_MEDIA_LOCATION"};
                ArrayList<String> list = new ArrayList<>(Arrays.asList(permissions));
                HashSet<String> permissionSet = new HashSet<>(list);
                HashSet<String> skippedPermissions = new HashSet<>();
                boolean requireBackgroundLocation;
                // Background location is requested separately on Android 11+ targets
                if (permissionSet.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
                    int targetSdkVersion = activity.getApplicationInfo().targetSdkVersion;
                    if (sdkInt >= 30 && targetSdkVersion >= 30) {
                        permissionSet.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                        requireBackgroundLocation = true;
                    } else {
                        if (sdkInt < 29) {
                            permissionSet.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                            skippedPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
                        }
                        requireBackgroundLocation = false;
                    }
                } else {
                    requireBackgroundLocation = false;
                }
                // The foreground set is asked first; the background set is empty unless the branch
                // above moved background location out of it.
                PermissionBuilder permissionBuilder = new PermissionBuilder(activity, null, permissionSet, requireBackgroundLocation ? new HashSet<>(Collections.singleton("android.permission.ACCESS_BACKGROUND_LOCATION")) : new HashSet<>());
                // Permissions recorded here are left out of the request instead of being asked.
                permissionBuilder.permissionsWontRequest = skippedPermissions;
                permissionBuilder.request(new PublishPermissionCallback(PublishActivity.this));
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Opens a bottom list to choose who can see the post; ShareTypeListener stores the choice.
     */
    public final class VisibilityClick extends Lambda<Unit> implements Function1<View, Unit> {
        public VisibilityClick() {
            super(1);
        }

        @Override
        public Unit invoke(View view) {
            Intrinsics.checkNotNullParameter(view, "it");
            PublishActivity activity = PublishActivity.this;
            ShareTypeListener visibilityListener = new ShareTypeListener(activity);
            PopupInfo popupConfig = new PopupInfo();
            BottomListPopupView bottomListPopupView = new BottomListPopupView(activity, 0, 0);
            bottomListPopupView.title = "谁可以看";
            // Two choices in a fixed order; ShareTypeListener receives the picked row.
            bottomListPopupView.data = new String[]{"公开", "仅自己可见"};
            bottomListPopupView.iconIds = null;
            // -1 leaves no row marked before the user chooses.
            bottomListPopupView.checkedPosition = -1;
            bottomListPopupView.selectListener = visibilityListener;
            bottomListPopupView.popupInfo = popupConfig;
            bottomListPopupView.show();
            return Unit.INSTANCE;
        }
    }

    /**
     * Asks for coarse and fine location together; LocationPermissionCallback receives the outcome
     * and continues the place-picking flow from there.
     */
    public final class AddressClick extends Lambda<Unit> implements Function1<View, Unit> {
        public AddressClick() {
            super(1);
        }

        @Override
        public Unit invoke(View view) {
            Intrinsics.checkNotNullParameter(view, "it");
            PublishActivity activity = PublishActivity.this;
            String[] permissions = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
            ArrayList<String> list = new ArrayList<>(Arrays.asList(permissions));
            HashSet<String> permissionSet = new HashSet<>(list);
            HashSet<String> skippedPermissions = new HashSet<>();
            boolean requireBackgroundLocation;
            // Background location is requested separately on Android 11+ targets
            if (permissionSet.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
                int sdkInt = Build.VERSION.SDK_INT;
                int targetSdkVersion = activity.getApplicationInfo().targetSdkVersion;
                if (sdkInt >= 30 && targetSdkVersion >= 30) {
                    permissionSet.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                    requireBackgroundLocation = true;
                } else {
                    if (sdkInt < 29) {
                        permissionSet.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                        skippedPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
                    }
                    requireBackgroundLocation = false;
                }
            } else {
                requireBackgroundLocation = false;
            }
            PermissionBuilder permissionBuilder = new PermissionBuilder(activity, null, permissionSet, requireBackgroundLocation ? new HashSet<>(Collections.singleton("android.permission.ACCESS_BACKGROUND_LOCATION")) : new HashSet<>());
            permissionBuilder.permissionsWontRequest = skippedPermissions;
            // Nothing more happens here; the rest depends on the callback's handling of the grant
            // result.
            permissionBuilder.request(new LocationPermissionCallback(PublishActivity.this));
            return Unit.INSTANCE;
        }
    }

    /**
     * The two suppliers are read lazily by ViewModelLazy, so no view model exists until
     * viewModel.getValue() is first called.
     */
    public PublishActivity() {
        ViewModelFactorySupplier factorySupplier = new ViewModelFactorySupplier(this);
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(PublishViewModel.class), new ViewModelStoreSupplier(this), factorySupplier);
        this.maxPhotoCount = 9;
        this.photoAdapter = new MultiTypeAdapter();
        this.selectedMedia = new ArrayList<>();
        // Starts empty so publish() sends an empty image list when no upload fills it.
        this.imageUrls = "";
        this.visibility = 1;
    }

    /**
     * Opens an images-only picker with compression on and the camera off, limited to the free
     * slots; for example, with 4 of 9 chosen, at most 5 more can be picked. At or above the limit
     * it shows a toast with the limit and returns. Picked items go to
     * app.publish.PublishResultCallback, a different class from the inner result callback of the
     * same name.
     */
    public static final void openGallery2(PublishActivity activity) {
        int size = activity.selectedMedia.size();
        int maxCount = activity.maxPhotoCount;
        if (size >= maxCount) {
            String string = activity.getString(R.string.add_select_photo_size, Integer.valueOf(maxCount));
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.add_select_photo_size, photoSize)");
            CommonUtils.showToast(string);
            return;
        }
        // maxSelectNum is computed after the limit check, so it is always at least 1 here.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).isCompress(true).isCamera(false).maxSelectNum(activity.maxPhotoCount - activity.selectedMedia.size()).imageEngine(ImageEngine.getInstance()).forResult(new app.publish.PublishResultCallback(activity));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_publish;
    }

    @Override
    public void initView() {
        // A placeholder whose title is empty text, so ClickHandler refuses to publish until a
        // place is picked.
        this.addressInfo = new AddressModel("", "", "", "", 1, "", "", "", "", "", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Double d2;
        LatLng latLng;
        Double d3;
        super.onActivityResult(requestCode, resultCode, intent);
        // Only handles request code 100 with RESULT_OK and a returned intent.
        if (requestCode == 100 && resultCode == RESULT_OK && intent != null) {
            // The picked place arrives as a PoiInfo under the "data" extra.
            PoiInfo poiInfo = (PoiInfo) intent.getParcelableExtra("data");
            if (poiInfo != null && (latLng = poiInfo.location) != null) {
                d2 = Double.valueOf(latLng.latitude);
            } else {
                d2 = null;
            }
            // A missing place or missing coordinates keep the previous addressInfo and only show a
            // toast.
            if (d2 == null) {
                CommonUtils.showToast("经纬度信息异常，请重新选择位置");
                return;
            }
            // A part the place lacks is stored as empty text.
            AddressModel addressModel = this.addressInfo;
            if (addressModel != null) {
                addressModel.setTitle(Objects.toString(poiInfo.name, ""));
            }
            AddressModel addressModel2 = this.addressInfo;
            if (addressModel2 != null) {
                addressModel2.setAddress(Objects.toString(poiInfo.address, ""));
            }
            AddressModel addressModel3 = this.addressInfo;
            if (addressModel3 != null) {
                addressModel3.setProvince(Objects.toString(poiInfo.province, ""));
            }
            AddressModel addressModel4 = this.addressInfo;
            if (addressModel4 != null) {
                addressModel4.setCity(Objects.toString(poiInfo.city, ""));
            }
            AddressModel addressModel5 = this.addressInfo;
            if (addressModel5 != null) {
                // PoiInfo.area is stored in the nation field, and publish() later sends that field
                // as country.
                addressModel5.setNation(Objects.toString(poiInfo.area, ""));
            }
            AddressModel addressModel6 = this.addressInfo;
            if (addressModel6 != null) {
                LatLng latLng2 = poiInfo.location;
                // Reached only when the location is present, so this is a decimal string such as
                // "39.9", not "null".
                String valueOf = String.valueOf(latLng2 != null ? Double.valueOf(latLng2.latitude) : null);
                addressModel6.setLatitude(valueOf);
            }
            AddressModel addressModel7 = this.addressInfo;
            if (addressModel7 != null) {
                LatLng latLng3 = poiInfo.location;
                if (latLng3 != null) {
                    d3 = Double.valueOf(latLng3.longitude);
                } else {
                    d3 = null;
                }
                // The location was checked earlier, so d3 is never null here and the stored text
                // is the longitude as a decimal string.
                String valueOf2 = String.valueOf(d3);
                addressModel7.setLongitude(valueOf2);
            }
            ((TextView) findViewById(R.id.location)).setText(poiInfo.name);
        }
    }

    @Override
    public void onBindView(View view) {
        ImageView imageView = (ImageView) findViewById(R.id.back);
        Intrinsics.checkNotNullExpressionValue(imageView, "back");
        // Action 0 makes ClickHandler close the screen.
        CommonUtils.setOnClick(imageView, new ClickHandler(0, this));
        ((RecyclerView) findViewById(R.id.rv_photo)).setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Each LocalMedia item is drawn by SelectedPhotoAdapter, which reports removals through
        // RemovePhotoCallback.
        this.photoAdapter.register(LocalMedia.class, new SelectedPhotoAdapter(this, new RemovePhotoCallback()));
        ((RecyclerView) findViewById(R.id.rv_photo)).setAdapter(this.photoAdapter);
        ImageView imageView2 = (ImageView) findViewById(R.id.iv_add);
        Intrinsics.checkNotNullExpressionValue(imageView2, "iv_add");
        CommonUtils.setOnClick(imageView2, new AddPhotoClick());
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.shareLy);
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "shareLy");
        CommonUtils.setOnClick(relativeLayout, new VisibilityClick());
        RelativeLayout relativeLayout2 = (RelativeLayout) findViewById(R.id.addressLay);
        Intrinsics.checkNotNullExpressionValue(relativeLayout2, "addressLay");
        CommonUtils.setOnClick(relativeLayout2, new AddressClick());
        TextView textView = (TextView) findViewById(R.id.publish);
        Intrinsics.checkNotNullExpressionValue(textView, "publish");
        // Action 1 makes ClickHandler check the form and then upload or publish.
        CommonUtils.setOnClick(textView, new ClickHandler(1, this));
    }

    /** A failed upload ends the loading popup; the photos stay, so the user can try again. */
    public final void onUploadFailed() {
        dismissLoading();
    }

    public final void uploadImage() {
        // Only the first photo's real path is compressed and uploaded here.
        String realPath = this.selectedMedia.get(0).getRealPath();
        Intrinsics.checkNotNullExpressionValue(realPath, "items[0].realPath");
        PhotoAddressCallback callback = new PhotoAddressCallback();
        Intrinsics.checkNotNullParameter(this, "context");
        Intrinsics.checkNotNullParameter(realPath, "filePath");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Compression runs on a new plain thread rather than the UI thread; its result reaches the
        // view model through PhotoAddressCallback.
        new Thread(new ImageCompressTask(this, realPath, callback)).start();
    }

    public final void publish() {
        String substring;
        // With imageUrls "u1,u2," the substring keeps characters 0 to 4 and sends "u1,u2"; empty
        // text is sent as is.
        if (!TextUtils.isEmpty(this.imageUrls)) {
            String str = this.imageUrls;
            substring = str.substring(0, str.length() - 1);
            Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
        } else {
            substring = "";
        }
        PublishViewModel viewModel = (PublishViewModel) this.viewModel.getValue();
        String content = ((EditText) findViewById(R.id.content)).getText().toString();
        AddressModel addressModel = this.addressInfo;
        // Throws NullPointerException if addressInfo was never set by initView.
        Intrinsics.checkNotNull(addressModel);
        String nation = addressModel.getNation();
        AddressModel addressModel2 = this.addressInfo;
        Intrinsics.checkNotNull(addressModel2);
        String province = addressModel2.getProvince();
        AddressModel addressModel3 = this.addressInfo;
        Intrinsics.checkNotNull(addressModel3);
        String city = addressModel3.getCity();
        AddressModel addressModel4 = this.addressInfo;
        Intrinsics.checkNotNull(addressModel4);
        // The place title is sent as the "street" argument.
        String title = addressModel4.getTitle();
        AddressModel addressModel5 = this.addressInfo;
        Intrinsics.checkNotNull(addressModel5);
        String latitude = addressModel5.getLatitude();
        AddressModel addressModel6 = this.addressInfo;
        Intrinsics.checkNotNull(addressModel6);
        String longitude = addressModel6.getLongitude();
        PublishResultCallback resultCallback = new PublishResultCallback();
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(substring, "imgs");
        Intrinsics.checkNotNullParameter(nation, "country");
        Intrinsics.checkNotNullParameter(province, "province");
        Intrinsics.checkNotNullParameter(city, "city");
        Intrinsics.checkNotNullParameter(title, "street");
        Intrinsics.checkNotNullParameter(latitude, "latitude");
        Intrinsics.checkNotNullParameter(longitude, "longitude");
        Intrinsics.checkNotNullParameter(resultCallback, "callBack");
        // Runs in the view model's scope, so the request is cancelled if that view model is
        // cleared; the content, visibility and image list are captured now, and the response goes
        // to PublishResultCallback.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PublishCoroutine(viewModel, resultCallback, content, this.visibility, substring, nation, province, city, title, latitude, longitude));
    }
}
