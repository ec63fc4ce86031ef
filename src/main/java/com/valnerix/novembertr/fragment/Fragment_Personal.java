/*
 * Shows the user's account panel and lets a logged-in user change the avatar. Each onResume reads
 * the login flag, nickname and saved avatar URI from AppPrefs and sets the avatar, account label
 * and logout button to match. One click handler opens other screens, logs out, or starts the
 * avatar flow. That flow runs as a chain: pickAvatar checks login and storage permission,
 * launchGalleryPicker opens the image picker, and onActivityResult hands the picked URI to
 * cropImage. The crop result reaches handleCropResult, which saves the bitmap through ImageSaver
 * and stores the path as the avatar URI. The three request codes tie each callback to its step.
 */
package com.valnerix.novembertr.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valnerix.novembertr.R;
import com.valnerix.novembertr.activity.FIVActivity;
import com.valnerix.novembertr.activity.LoginActivity;
import com.valnerix.novembertr.activity.MyWebview;
import com.valnerix.novembertr.activity.SeeMoreActivity;
import com.valnerix.novembertr.util.AppPrefs;
import com.valnerix.novembertr.util.ImageSaver;
import com.valnerix.novembertr.util.ToolUtils;

import java.io.File;

public class Fragment_Personal extends Fragment {

    /**
     * These views are filled in by Fragment_Personal_ViewBinding when onCreateView binds the
     * layout. They are set back to null on unbind, so they must not be used after onDestroyView.
     */
    @BindView(R.id.p_head)
    RoundedImageView pHead;
    @BindView(R.id.go_login)
    TextView goLogin;
    @BindView(R.id.p_back_login)
    TextView pBackLogin;
    /**
     * Kept so that onDestroyView can release the bindings made in onCreateView.
     */
    Unbinder unbinder;
    /**
     * Holds the URI most recently sent to the crop activity; only cropImage sets it.
     */
    @Nullable
    protected Uri cropUri;
    /**
     * Cached by refreshLoginState and read by logout, so logout depends on onResume having run
     * first. It has, because clicks only arrive on a resumed fragment.
     */
    private Activity activity;
    /**
     * The three codes are distinct, so onRequestPermissionsResult and onActivityResult can tell
     * which step a callback belongs to.
     */
    private final int requestPermissionCode = 11;
    private final int requestPickCode = 12;
    private final int requestCropCode = 13;
    /**
     * Hold the last cropped avatar and the path ImageSaver returned for it.
     */
    private String avatarPath;
    private Bitmap avatarBitmap;

    public Fragment_Personal() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View mView = inflater.inflate(R.layout.fragment_personal, container, false);
        // Creates the binding that fills pHead, goLogin and pBackLogin and wires the click
        // listeners; nothing may touch those fields before this runs.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from LoginActivity shows the new login state
        // without any extra callback.
        refreshLoginState();
    }

    private void refreshLoginState() {
        activity = getActivity();
        // The URI is read before the branch but used only when logged in and non-null; a logged-in
        // user with no saved avatar keeps whatever image pHead already shows.
        Uri u = AppPrefs.getInstance(activity).getPicUri();
        if (AppPrefs.getInstance(activity).isLogin()) {
            goLogin.setText("账号：" + AppPrefs.getInstance(activity).getNick());
            pBackLogin.setVisibility(View.VISIBLE);
            if (u != null) pHead.setImageURI(u);
        } else {
            pHead.setImageResource(R.drawable.ic_head);
            goLogin.setText("登录");
            pBackLogin.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves all eight ids; the binding class gives each view a debouncing listener
     * that forwards here.
     */
    @OnClick({R.id.p_head, R.id.p_updata, R.id.p_risk, R.id.p_msg, R.id.p_back_login, R.id.go_login, R.id.p_feedback, R.id.p_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.p_head:
                pickAvatar();
                break;
            case R.id.p_risk:
                startActivity(new Intent(getActivity(), MyWebview.class).putExtra("url", "http://m.book-digest.example//asset/school/qhjrsz/index.htm").putExtra("title", "金融书摘"));
                break;
            case R.id.p_updata:
                ToolUtils.showToast(getActivity(), "已是最新版本");
                break;
            case R.id.p_msg:
                startActivity(new Intent(getActivity(), SeeMoreActivity.class).putExtra("title", "系统消息")
                        .putExtra("index", 0));
                break;
            case R.id.p_back_login:
                logout();
                break;
            case R.id.go_login:
                // While logged in, tapping the account label does nothing; the return leaves the
                // handler instead of opening LoginActivity.
                if (AppPrefs.getInstance(getActivity()).isLogin()) {
                    return;
                }
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.p_feedback:
                startActivity(new Intent(getActivity(), FIVActivity.class).putExtra("index", 2));
                break;
            case R.id.p_clear:
                // Waits 500 ms on the calling thread, then shows the success toast.
                try {
                    Thread.sleep(500);
                    ToolUtils.showToast(getActivity(), "清理成功");
                } catch (InterruptedException e) {
                }
                break;
        }
    }

    private void logout() {
        // Logging out only clears the login flag; the nickname and avatar URI stay in AppPrefs, so
        // refreshLoginState shows the saved avatar again after the next login.
        if (AppPrefs.getInstance(activity).isLogin()) {
            AppPrefs.getInstance(activity).setLogin(false);
            // Repeats the logged-out branch of refreshLoginState, so the screen updates at once
            // instead of on the next resume.
            pHead.setImageResource(R.drawable.ic_head);
            goLogin.setText("登录");
            pBackLogin.setVisibility(View.GONE);
            ToolUtils.showToast(activity, "已退出");
        } else ToolUtils.showToast(activity, "尚未登录");

    }

    private void pickAvatar() {
        if (AppPrefs.getInstance(getActivity()).isLogin()) {
            Log.e("TAG", "--------version: " + Build.VERSION.SDK_INT);
            // Runtime permissions exist from API 23; on older devices the manifest grant is enough
            // and the picker opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //6.0才用动态权限
                String permissions[] = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                // Only the first entry, write access, is checked; if it is already granted the
                // picker opens, otherwise both permissions are requested together.
                if (ContextCompat.checkSelfPermission(getActivity(), permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    Log.e("TAG", "--------check");
                    // Fragment.requestPermissions sends the answer to this fragment's
                    // onRequestPermissionsResult rather than to the activity.
                    requestPermissions(permissions, requestPermissionCode);
                } else {
                    Log.e("TAG", "--------直接getpic");
                    launchGalleryPicker();
                }
            } else launchGalleryPicker();
        } else ToolUtils.showToast(getActivity(), "请先登录");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e("TAG", "--------onRequestPermissionsResult" + (requestCode == requestPermissionCode));
        if (requestCode == requestPermissionCode) {
            // An interrupted request delivers no results; treat it as denied
            int result = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
            getActivity().getPackageManager();
            // The decision uses only grantResults[0], which is write access because it is first in
            // the requested array.
            if (result == PackageManager.PERMISSION_GRANTED) {
                launchGalleryPicker();
                Log.e("TAG", "--------授权成功");
            } else {
                Log.e("TAG", "--------授权失败");
                ToolUtils.showToast(getActivity(), "授权失败");
            }
        }
    }


    private void launchGalleryPicker() {
        Log.e("TAG", "--------getPic");
        // The chosen image comes back as the intent's data URI in onActivityResult under
        // requestPickCode.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, requestPickCode);
    }

    public Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) cursor.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private void cropImage(Uri uri) {
        // A null URI starts no crop and leaves cropUri unchanged.
        if (uri != null) {
            cropUri = uri;
            // Asks for a square 1:1 crop scaled to 100×100. With return-data set, the bitmap comes
            // back inside the result's "data" extra rather than as a file.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 100);
            intent.putExtra("outputY", 100);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, requestCropCode);
        }
    }

    private void handleCropResult(Intent data) {
        // A null extras bundle leaves the current avatar and the saved URI untouched.
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            avatarBitmap = bundle.getParcelable("data");
            // The bitmap is saved under a fixed file name. The returned path is parsed as a Uri,
            // shown at once, and persisted so that refreshLoginState can restore it on later
            // resumes.
            avatarPath = ImageSaver.saveBitmap(getActivity(), "wenhuacaijing.jpg", avatarBitmap);
            pHead.setImageURI(Uri.parse(avatarPath));
            AppPrefs.getInstance(getActivity()).savePicUri(Uri.parse(avatarPath));

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored, so the intent is read only when the result is
        // OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case requestPickCode:
                    String photoPath = String.valueOf(intent.getData());
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                        File photoFile = new File(photoPath);
                        getImageContentUri(getActivity(), photoFile);
                    }
                    // The picker's URI goes to cropImage as the picker returned it.
                    cropImage(intent.getData());
                    break;
                case requestCropCode:
                    handleCropResult(intent);
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; pHead, goLogin and pBackLogin are null from here until the
        // next onCreateView.
        unbinder.unbind();
    }
}
