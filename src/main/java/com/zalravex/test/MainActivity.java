/*
 * Demo screen that runs each ChudianSDK call from an expandable list. A row click reaches
 * onClickEvent with an amount of 0 and no unit, while the adapter's pay listener supplies an
 * amount and unit; onClickEvent then picks the call by group and child position. Every activity
 * lifecycle event, back press, new intent and activity result is forwarded to ChudianSDK, and the
 * back key starts the exit flow. A state-change callback registered in onCreate starts a new login
 * whenever a logout is reported.
 */
package com.zalravex.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.supersdk.common.callback.ISdkLoginCallback;
import com.brivivia.supersdk.common.callback.ISdkPayCallback;
import com.brivivia.supersdk.common.callback.ISdkStateChangeCallback;
import com.brivivia.supersdk.common.callback.OnPrivacyListener;
import com.brivivia.supersdk.common.model.ChudianSDK;

import java.util.UUID;

public class MainActivity extends Activity {
    private ExpandableListView expand_list_id;
    /**
     * The order sets the groupPosition values tested in onClickEvent: 0 login, 1 pay, 2 role
     * reports, 3 other calls.
     */
    private String[] groups = new String[]{
            "登录"
            , "支付"
            , "提交角色信息"
            , "其他"
    };
    /**
     * Each inner array lists one group's rows in childPosition order; the pay group has one empty
     * row, and its amount comes from the adapter's pay listener.
     */
    private String[][] childs = new String[][]{
            new String[]{
                    "调用登录"
            },
            new String[]{
                    "" //just placeholder
            },
            new String[]{
                    "创建角色时上报"
                    , "进入游戏时上报"
                    , "角色数据变化时上报"
            },
            new String[]{
                    "账号登出(选接)"
                    , "隐私协议弹窗(选接)"
                    , "退出游戏"
            },
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up the list by id.
        setContentView(R.layout.cd_activity_main);

        initView();

        // Reports activity creation to ChudianSDK, matching the other lifecycle forwards below.
        ChudianSDK.onActivityCreate(this);

        // A logout sends the user straight back into login; an account switch only shows a short
        // toast.
        ChudianSDK.setStateChangeCallback(new ISdkStateChangeCallback() {
            @Override
            public void onLogout() {
                doSdkLogin();
            }

            @Override
            public void onSwitchAccount(String oldUserId, String oldToken) {
                Toast.makeText(MainActivity.this, "小号切换成功", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * money and moneyUnit matter only for the pay branch. A plain row click passes 0 and null, so
     * clicking the pay row itself sends a price of 0 with no unit.
     */
    private void onClickEvent(int money, PayInfoBean.MoneyUnit moneyUnit, int groupPosition, int childPosition) {
        if (groupPosition == 0 && childPosition == 0) { //登录
            doSdkLogin();
        } else if (groupPosition == 1 && childPosition == 0) { //支付
            PayInfoBean payInfoBean = new PayInfoBean();

            // A fresh random UUID gives each purchase its own order id.
            String orderid = UUID.randomUUID().toString();
            payInfoBean.setPrice(money);
            payInfoBean.setMoneyUnit(moneyUnit);
            payInfoBean.setOrderId(orderid);
            payInfoBean.setServerId("1");
            payInfoBean.setServerName("花果山");
            payInfoBean.setRoleId("1001");
            payInfoBean.setRoleName("美猴王");
            payInfoBean.setRoleLevel("1");
            payInfoBean.setProductId("101");
            payInfoBean.setProductName("钻石");
            payInfoBean.setProductDesc("");
            payInfoBean.setExt1("ext");
            // The pay callbacks are empty, so this demo shows nothing for the pay result.
            ChudianSDK.pay(this, payInfoBean, new ISdkPayCallback() {
                @Override
                public void onPaySuccess() {

                }

                @Override
                public void onPayFailed(String message) {

                }

                @Override
                public void onPayCancel() {

                }
            });
        } else if (groupPosition == 2 && childPosition == 0) { //提交角色-创建角色时上报
            // The three reports send the same role and server. Only the create report passes true,
            // and the data-change report raises the level from "1" to "2".
            RoleInfoBean mRoleInfoBean = new RoleInfoBean();
            mRoleInfoBean.setRoleId("1001");
            mRoleInfoBean.setRoleName("美猴王");
            mRoleInfoBean.setRoleLevel("1");
            mRoleInfoBean.setServerId("1");
            mRoleInfoBean.setRolePower("1000");
            mRoleInfoBean.setServerName("花果山");
            ChudianSDK.setRoleInfo(mRoleInfoBean, true);
        } else if (groupPosition == 2 && childPosition == 1) { //进入游戏时上报
            RoleInfoBean mRoleInfoBean = new RoleInfoBean();
            mRoleInfoBean.setRoleId("1001");
            mRoleInfoBean.setRoleName("美猴王");
            mRoleInfoBean.setRoleLevel("1");
            mRoleInfoBean.setServerId("1");
            mRoleInfoBean.setRolePower("1000");
            mRoleInfoBean.setServerName("花果山");
            ChudianSDK.setRoleInfo(mRoleInfoBean, false);
        } else if (groupPosition == 2 && childPosition == 2) { //角色数据变化时上报
            RoleInfoBean mRoleInfoBean = new RoleInfoBean();
            mRoleInfoBean.setRoleId("1001");
            mRoleInfoBean.setRoleName("美猴王");
            mRoleInfoBean.setRoleLevel("2");
            mRoleInfoBean.setServerId("1");
            mRoleInfoBean.setRolePower("1000");
            mRoleInfoBean.setServerName("花果山");
            ChudianSDK.setRoleInfo(mRoleInfoBean, false);
        } else if (groupPosition == 3 && childPosition == 0) { //登出
            ChudianSDK.logout(this);
        } else if (groupPosition == 3 && childPosition == 1) { //隐私协议
            // Each answer only shows a toast here; the dialog itself comes from ChudianSDK.
            ChudianSDK.showPrivacyDialog(this, new OnPrivacyListener() {
                @Override
                public void onAgree() {
                    Toast.makeText(MainActivity.this, "同意隐私协议", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDisagree() {
                    Toast.makeText(MainActivity.this, "不同意隐私协议", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (groupPosition == 3 && childPosition == 2) { //退出
            exitGame();
        }
    }

    /**
     * Used by the login row and by the logout callback, so a logout leads directly to a new login.
     */
    private void doSdkLogin() {
        ChudianSDK.login(this, new ISdkLoginCallback() {
            @Override
            public void onLoginSuccess(String username, String uToken, Bundle data) {
                // Logs the promotion info read back from ChudianSDK after a successful login.
                Log.i("chudiansdk","getPromotionGameInfo="+ChudianSDK.getPromotionGameInfo());
            }

            @Override
            public void onLoginFailed(String error) {

            }
        });
    }

    /**
     * Shared by the exit row and the back key; the exit request carries the fixed demo role.
     */
    private void exitGame() {
        RoleInfoBean mRoleInfoBean = new RoleInfoBean();
        mRoleInfoBean.setRoleId("1001");
        mRoleInfoBean.setRoleName("美猴王");
        mRoleInfoBean.setRoleLevel("1");
        mRoleInfoBean.setServerId("1");
        mRoleInfoBean.setRolePower("1000");
        mRoleInfoBean.setServerName("花果山");
        ChudianSDK.exit(this, mRoleInfoBean);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so closing is left to the exit flow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitGame();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ChudianSDK.onActivityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChudianSDK.onActivityResume(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ChudianSDK.onActivityRestart(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ChudianSDK.onActivityBackPressed(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ChudianSDK.onActivityNewIntent(this, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChudianSDK.onActivityPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ChudianSDK.onActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChudianSDK.onActivityDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ChudianSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Both click paths end in onClickEvent: plain row clicks and the adapter's pay listener.
     */
    private void initView() {
        expand_list_id = findViewById(R.id.expand_list_id);
        final MyAdapter adapter = new MyAdapter(this, groups, childs);
        expand_list_id.setAdapter(adapter);
        expand_list_id.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                MainActivity.this.onClickEvent(0, null, groupPosition, childPosition);
                // Returning true marks the click as handled.
                return true;
            }
        });
        adapter.setPayListener(new MyAdapter.IPayListener() {
            @Override
            public void onPay(int i, PayInfoBean.MoneyUnit moneyUnit, int groupPosition, int childPosition) {
                MainActivity.this.onClickEvent(i, moneyUnit, groupPosition, childPosition);
            }
        });
        // Every group is expanded so all rows show without tapping the headers.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expand_list_id.expandGroup(i);
        }
    }
}
