/*
 * Backs a two-level expandable list from a group array and a parallel two-dimensional child array.
 * Children in group 1 are shown as payment rows with an amount field, a pay button and three unit
 * radio buttons; children of every other group are plain text rows. The chosen unit is kept in the
 * SharedPreferences file "MoneyUnit" under the key "moneyUnit", defaulting to "fen", and a pay
 * click parses the amount as an int and hands it, with that unit and the row's positions, to the
 * IPayListener given through setPayListener.
 */
package com.zalravex.test;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivia.supersdk.common.bean.PayInfoBean;

public class MyAdapter extends BaseExpandableListAdapter {
    private Context context;
    private String[] groups;
    /**
     * childs[i] holds the children of groups[i], so it needs at least as many rows as groups has
     * entries.
     */
    private String[][] childs;
    private final String FILE_SP_NAME = "MoneyUnit";
    /**
     * Set through setPayListener; the pay button calls it on a valid amount.
     */
    IPayListener listener;

    public MyAdapter(Context context, String[] groups, String[][] childs) {
        this.context = context;
        this.groups = groups;
        this.childs = childs;
    }

    //得到组分组数目
    @Override
    public int getGroupCount() {
        return groups.length;
    }

    //得到二级子分组的数目
    @Override
    public int getChildrenCount(int groupPosition) {
        // For example, with childs = {{"a","b"},{"c"}}, group 0 reports 2 children and group 1
        // reports 1.
        return childs[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childs[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id comes from the child position alone, so it is unique only within one group.
        return childPosition;
    }

    //  二级列表有几种？
    @Override
    public int getChildTypeCount() {
        // Must cover both values getChildType returns, 0 and 1; the list reuses a convertView only
        // for a row of the same type, which is what keeps the holder casts in getChildView valid.
        return 2;
    }

    /**
     * Every child of group 1 gets type 0, the payment row; every child of any other group gets
     * type 1.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        //只有当第二组的才是第一种，其它默认第二种
        return groupPosition == 1 ? 0 : 1;
    }

    //判断该组数据是否稳定不变
    @Override
    public boolean hasStableIds() {
        return true;
    }

    //一级目录组项显示
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // The layout is inflated and its views looked up once per new row; recycled rows reuse the
        // holder stored in the tag.
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.cd_parent_item, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.parent_textview_id = convertView.findViewById(R.id.parent_textview_id);
            groupViewHolder.parent_image = convertView.findViewById(R.id.parent_image);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        //填数据
        groupViewHolder.parent_textview_id.setText(groups[groupPosition]);
        if (isExpanded)
            groupViewHolder.parent_image.setText(">");
        else
            groupViewHolder.parent_image.setText(">");
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int type = getChildType(groupPosition, childPosition);
        ChildViewHolder childViewHolder;
        //  二级列表有几种？getChildTypeCount() ，  记住类型从0开始
        switch (type) {
            case 0:
                PayViewHolder payViewHolder;
                // The stored unit is applied to the radio buttons only when a row is first
                // inflated; a recycled row keeps its current check state.
                if (convertView == null) {
                    convertView =
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.cd_chidren_item2, parent, false);
                    payViewHolder = new PayViewHolder();
                    payViewHolder.mEditText = convertView.findViewById(R.id.et_money);
                    payViewHolder.mButton = convertView.findViewById(R.id.btn_pay);
                    payViewHolder.mRbYuan = convertView.findViewById(R.id.rb_yuan);
                    payViewHolder.mRbFen = convertView.findViewById(R.id.rb_fen);
                    payViewHolder.mRbLi = convertView.findViewById(R.id.rb_li);
                    convertView.setTag(payViewHolder);

                    String unit = getSPString(context, "moneyUnit");
                    if ("yuan".equals(unit))
                        payViewHolder.mRbYuan.setChecked(true);
                    else if ("li".equals(unit))
                        payViewHolder.mRbLi.setChecked(true);
                    else {
                        // An empty or unknown stored value is replaced by "fen". On a first run
                        // getSPString returns "", so "fen" is written and the fen button is
                        // checked.
                        putSPString(context, "moneyUnit", "fen");
                        payViewHolder.mRbFen.setChecked(true);
                    }
                } else {
                    payViewHolder = (PayViewHolder) convertView.getTag();
                }
                //填数据
                payViewHolder.mEditText.setFocusable(true);
                payViewHolder.mEditText.setFocusableInTouchMode(true);
                payViewHolder.mEditText.findFocus();
                // After each edit the whole data set is invalidated, so the list rebuilds its rows
                // and getChildView runs again with the new text.
                payViewHolder.mEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        notifyDataSetInvalidated();
                    }
                });
                // Each radio button, when it becomes checked, overwrites the stored unit, so later
                // pay clicks read the latest choice from preferences.
                payViewHolder.mRbFen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            removeSPString(context, "moneyUnit");
                            putSPString(context, "moneyUnit", "fen");
                        }
                    }
                });
                payViewHolder.mRbYuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            removeSPString(context, "moneyUnit");
                            putSPString(context, "moneyUnit", "yuan");
                        }
                    }
                });
                payViewHolder.mRbLi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            removeSPString(context, "moneyUnit");
                            putSPString(context, "moneyUnit", "li");
                        }
                    }
                });
                // The amount is read when the row is bound, and the click handler below uses this
                // value; the rebuild after each edit rebinds the row so it reflects the current
                // text.
                final String moneyString = payViewHolder.mEditText.getText().toString();
                payViewHolder.mButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("chudiansdk", "----" + getSPString(context, "moneyUnit"));
                        // An empty amount only shows a prompt, and the listener is not called.
                        if ("".equals(moneyString))
                            Toast.makeText(context, "请输入金额！", Toast.LENGTH_SHORT).show();
                        else {
                            String moneyUnit = getSPString(context, "moneyUnit");
                            // Fen is used whenever the stored unit is neither "yuan" nor "li",
                            // matching the default written when the row is created.
                            PayInfoBean.MoneyUnit unit = PayInfoBean.MoneyUnit.Fen;
                            if ("yuan".equals(moneyUnit))
                                unit = PayInfoBean.MoneyUnit.Yuan;
                            else if ("li".equals(moneyUnit))
                                unit = PayInfoBean.MoneyUnit.Li;
                            try {
                                // For "150" with "yuan" stored, this calls onPay(150, Yuan, 1,
                                // childPosition); input such as "1.5" or "abc" throws
                                // NumberFormatException and shows the whole-number prompt instead.
                                int money = Integer.parseInt(moneyString);
                                listener.onPay(money, unit, groupPosition, childPosition);
                            } catch (Exception e) {
                                Toast.makeText(context, "请输入整数金额！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                return convertView;
            // Type 1 rows show the matching entry of childs as plain text.
            case 1:
                if (convertView == null) {
                    convertView =
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.cd_chidren_item1, parent, false);
                    childViewHolder = new ChildViewHolder();
                    childViewHolder.chidren_item = convertView.findViewById(R.id.chidren_item);
                    convertView.setTag(childViewHolder);
                } else {
                    childViewHolder = (ChildViewHolder) convertView.getTag();
                }
                //填数据
                childViewHolder.chidren_item.setText(childs[groupPosition][childPosition]);
                return convertView;
        }

        //返回该组数据的view
        return convertView;
    }

    //判断该项是否被选中   返回 true 点击 ，返回 false 不点击
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setPayListener(IPayListener listener) {
        this.listener = listener;
    }

    /**
     * commit writes synchronously, so the value is on disk before the method returns.
     */
    private void putSPString(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences(FILE_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    private String getSPString(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(FILE_SP_NAME, Context.MODE_PRIVATE);
        // A missing key yields "", which the callers treat as no unit chosen.
        return pref.getString(key, "");
    }

    private void removeSPString(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(FILE_SP_NAME, Context.MODE_PRIVATE);
        // The radio listeners call this before putSPString, so the key is removed and then written
        // again with the new unit.
        pref.edit().remove(key).commit();
    }

    //一级目录  ViewHolder缓存避免重新创建对象占用资源内存
    static class GroupViewHolder {
        TextView parent_textview_id;
        TextView parent_image;
    }

    //二级目录  ViewHolder缓存避免重新创建对象占用资源内存，类型0
    static class PayViewHolder {
        EditText mEditText;
        Button mButton;
        RadioButton mRbYuan, mRbFen, mRbLi;
    }

    //二级目录  ViewHolder缓存避免重新创建对象占用资源内存，类型1
    static class ChildViewHolder {
        TextView chidren_item;
    }

    //接口函数，用来将自己想要的数据传出去
    interface IPayListener {
        /**
         * Receives the amount exactly as typed, its unit, and the group and child positions of the
         * row that was clicked.
         */
        void onPay(int money, PayInfoBean.MoneyUnit moneyUnit, int groupPosition, int childPosition);
    }
}
