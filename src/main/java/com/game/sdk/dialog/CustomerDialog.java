/*
 * Shows a customer-contact dialog whose entries come from a server request and opens the matching
 * contact action when one is tapped. initView binds the views, starts the request through
 * SystemService and then reads the login info. The success callback shows one row per known
 * contact type and stores its value in qq, tel or qqgroup, which the click handler later reads.
 * Tapping a row copies a number, opens the dialer, opens a chat page in KeFuDialog or launches a
 * group link, and each of these paths shows a toast if it fails.
 */
package com.game.sdk.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.entity.LiulianRoleInfo;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.CustomerReturn;
import com.game.sdk.net.model.LoginReturn;
import com.game.sdk.net.service.SystemService;
import com.game.sdk.util.RUtil;
import com.game.sdk.util.common.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class CustomerDialog extends BaseDialogFragment implements View.OnClickListener{

    private TextView llhy_tv_qq,llhy_tv_phone,llhy_tv_qq_group;

    private ImageView llhy_close_img;

    private LinearLayout llhy_customer_ly,llhy_customer_no_ly;
    /**
     * These stay null until the success callback assigns them, so a tap that comes before the
     * response sees null here.
     */
    private String qq,tel,qqgroup;

    /**
     * This starts as an empty object and is replaced in initView; it supplies uid and uname when
     * the chat URL is built.
     */
    private LoginReturn loginReturn = new LoginReturn();

    /**
     * Set either to a blank LiulianRoleInfo in onClick or to the center's role in customForQQ, so
     * it is non-null whenever its getters are called.
     */
    private LiulianRoleInfo roleInfo;

    public CustomerDialog(){
    }

    @Override
    public void initView(View view) {

        // Each contact row starts hidden and is shown only if the response contains its type.
        llhy_tv_qq = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_tv_add_qq", "id"));
        llhy_tv_qq.setVisibility(View.GONE);
        llhy_tv_qq.setOnClickListener(this);

        llhy_tv_phone = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_tv_call_phone", "id"));
        llhy_tv_phone.setVisibility(View.GONE);
        llhy_tv_phone.setOnClickListener(this);

        llhy_tv_qq_group = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_tv_add_qq_group", "id"));
        llhy_tv_qq_group.setVisibility(View.GONE);
        llhy_tv_qq_group.setOnClickListener(this);

        llhy_close_img = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_close_img", "id"));
        llhy_close_img.setOnClickListener(this);

        llhy_customer_no_ly = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_customer_no_ly", "id"));
        llhy_customer_ly = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_customer_ly", "id"));
        // The contact layout is shown before the response arrives; the failure and empty-data
        // paths swap it for the no-contact layout.
        llhy_customer_ly.setVisibility(View.VISIBLE);
        llhy_customer_no_ly.setVisibility(View.GONE);
        initCustomerData();
        // This runs after the request has started, but loginReturn is only read when a row is
        // tapped.
        loginReturn = LiulianSdkCenter.getInstance().getLoginInfo();
    }

    private void initCustomerData() {
        new SystemService().getCustomerFormServer(new HttpCallBack<CustomerReturn>() {
            @Override
            public void fail(String errorMessage) {
                llhy_customer_ly.setVisibility(View.GONE);
                llhy_customer_no_ly.setVisibility(View.VISIBLE);
            }

            @Override
            public void success(CustomerReturn cr) {
                // A null response, a null list and an empty list all take the else branch and show
                // the no-contact layout.
                if (cr != null && cr.getData() != null && cr.getData().size() > 0) {
                    llhy_customer_ly.setVisibility(View.VISIBLE);
                    llhy_customer_no_ly.setVisibility(View.GONE);
                    for (CustomerReturn.Customer customer : cr.getData()) {
                        // Types are matched exactly and case-sensitively, and unknown types are
                        // skipped. If a type appears twice, the later entry overwrites both the
                        // row text and the stored value.
                        if (customer.getType().equals("qq")) {
                            llhy_tv_qq.setVisibility(View.VISIBLE);
                            llhy_tv_qq.setText("" + customer.getName());
                            qq = customer.getValue();
                        } else if (customer.getType().equals("tel")) {
                            llhy_tv_phone.setVisibility(View.VISIBLE);
                            llhy_tv_phone.setText("" + customer.getName());
                            tel = customer.getValue();
                        } else if (customer.getType().equals("qqgroup")) {
                            llhy_tv_qq_group.setVisibility(View.VISIBLE);
                            llhy_tv_qq_group.setText("" + customer.getName());
                            qqgroup = customer.getValue();

                        }
                    }
                } else {
                    llhy_customer_ly.setVisibility(View.GONE);
                    llhy_customer_no_ly.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    @Override
    public void onClick(View v) {

        // Views are matched by reference to the fields bound in initView.
        if (v == llhy_close_img){
            dismiss();
        }else if (v == llhy_tv_qq){

            // A blank role is created when the center has none, so customForQQ can read role
            // fields without a null check.
            if (LiulianSdkCenter.getInstance().getRolesInfo() == null){
                roleInfo = new LiulianRoleInfo();
            }
            customForQQ();
        }else if (v == llhy_tv_phone){
            try {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("llhy", "Intent.ACTION_DIAL:  "+e.getMessage().toString());
                Toast.makeText(mContext, "该设备暂不支持电话功能", Toast.LENGTH_SHORT).show();
            }
        }else if (v == llhy_tv_qq_group){
            openQqGroup();
        }

    }

    private void copyQq() {
        ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("qq text", ""+qq));
        Toast.makeText(mContext, "客服qq已复制到粘贴板", Toast.LENGTH_SHORT).show();

    }

    private void customForQQ(){
        // If StringUtil.isInteger accepts qq, qq is copied to the clipboard; otherwise a chat page
        // opens in KeFuDialog.
        if (StringUtil.isInteger(qq)){//绑定了qq号，复制qq号到粘贴板
            copyQq();
        }else {//客服单独提供的链接，那么跳转到内置客服
            try {
                String url = "https://kefu.example/chat/pc/v2/index.html?" +
                        "sysnum=YOUR_SYSNUM&channelid=3&partnerid="+loginReturn.getUid()+"&params=";
                LiulianRoleInfo rolesInfo = LiulianSdkCenter.getInstance().getRolesInfo();
                if (rolesInfo != null) {
                    roleInfo = rolesInfo;
                }

                // The timestamp is formatted in the device's default time zone.
                String contactTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new Date());
                // JSONObject.put can throw a checked JSONException, and the catch below handles it
                // with a toast.
                JSONObject params = new JSONObject();
                params.put("公司名称", "示例游戏公司");
                params.put("账号", loginReturn.getUname());
                params.put("角色id", roleInfo.getRoleID());
                params.put("角色名称", roleInfo.getRoleName());
                params.put("角色区服", roleInfo.getServerID());
                params.put("角色等级", roleInfo.getRoleLevel());
                // This reads the app id from the center's platform info at tap time.
                params.put("分包id",  LiulianSdkCenter.getInstance().getmPlatFormInfo().getAppId() );
                params.put("联系时间", contactTime);
                // The JSON text is URL-encoded and appended after "params=" at the end of url.
                KeFuDialog keFuDialog = new KeFuDialog(url + Uri.encode(params.toString()));
                keFuDialog.show(getFragmentManager(), "keFuDialog");
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, "未安装手Q或安装的版本不支持", Toast.LENGTH_SHORT).show();
            }


        }

    }


    private void openQqGroup(){
        Intent intent = new Intent();
        // If qqgroup is not numeric, it is used as-is as the full URI.
        String url = qqgroup;
        // A numeric qqgroup goes into a group-card URL as the group number. Otherwise qqgroup is
        // parsed as a complete URL on its own.
        if (StringUtil.isInteger(qqgroup)){
            url =  "mqqapi://card/show_pslcard?src_type=internal&version=1&uin="+qqgroup+"&key=1&card_type=group&source=external";
        }
        // The intent has data but no explicit action, so resolution depends on the URI alone.
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(mContext, "未安装手Q或安装的版本不支持", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String getLayoutId() {
        // This is a layout resource name, not a numeric id, matching the name-based lookups
        // through RUtil.getRInfo.
        return "llhy_dialog_customer";
    }
}
