/*
 * Loads the user's coupons for an amount from the server, shows them as a single-choice list with
 * a leading "no coupon" row, and finishes with the tapped choice. A refusal or a failed request
 * shows a toast and finishes with RESULT_CANCELED. The list and its click listener are set only
 * once the answer arrives, so nothing can be chosen before then.
 */
package com.brivivia.sdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.user.UserAccount;
import com.brivivia.sdk.data.remote.ApiRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择代金券，结果以 "couponinfo" 返回，不使用代金券时不带
 */
public class CouponChooseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择代金券");
        ListView listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setContentView(listView);

        // The currently chosen coupon id, used only to preselect its row; it may be absent.
        String couponId = getIntent().getStringExtra("couponid");
        Map<String, String> params = new HashMap<>();
        params.put("username", UserAccount.getUserName());
        params.put("token", UserAccount.getToken());
        // A missing "money" extra is sent as "0.0".
        params.put("money", String.valueOf(getIntent().getDoubleExtra("money", 0)));
        ApiRequest.post("coupons", params, new ApiRequest.Callback() {
            @Override
            public void onSuccess(JsonObject data) {
                // The "list" array becomes CouponInfo objects; coupons is captured by the click
                // listener so row positions can be mapped back to coupons.
                List<CouponInfo> coupons = new Gson().fromJson(data.get("list"),
                        new TypeToken<List<CouponInfo>>() {}.getType());
                // Row 0 is "no coupon"; it stays checked when no row matches couponid.
                List<String> rows = new ArrayList<>();
                rows.add("不使用代金券");
                int checked = 0;
                for (CouponInfo coupon : coupons) {
                    // If several coupons share the id, the last one stays checked, since each
                    // match overwrites checked. With couponId "c2" as the second coupon, checked
                    // ends at 2.
                    if (coupon.getCouponId().equals(couponId)) {
                        checked = rows.size();
                    }
                    rows.add("满" + coupon.getMinAmount() + "减" + coupon.getDeductAmount() + "代金券");
                }
                listView.setAdapter(new ArrayAdapter<>(CouponChooseActivity.this,
                        android.R.layout.simple_list_item_single_choice, rows));
                // Runs after setAdapter so that the checked position refers to the new rows.
                listView.setItemChecked(checked, true);
                listView.setOnItemClickListener((parent, view, position, id) -> {
                    Intent intent = new Intent();
                    if (position > 0) {
                        // Rows are shifted by one because of row 0, so row 3 returns
                        // coupons.get(2). Tapping row 0 returns an intent without the extra.
                        intent.putExtra("couponinfo", coupons.get(position - 1));
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                });
            }

            // The server's message is shown as given, and the chooser closes without a choice.
            @Override
            public void onError(int state, String msg, JsonObject data) {
                ToastUtil.show(msg);
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onFailed(String reason) {
                // Covers a request that got no readable answer at all.
                ToastUtil.show("获取代金券失败，请稍后重试");
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
