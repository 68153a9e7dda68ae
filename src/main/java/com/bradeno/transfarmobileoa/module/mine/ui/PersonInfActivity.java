/*
 * Shows the signed-in user's contact details as a four-row list and sends a tap on each row to the
 * screen or dialog that edits that row. onResume rebuilds the shared beans list from UserSession
 * and refreshes PersonInfAdapter. The adapter binds rows from that same list and chooses each
 * row's click action by its position. The region row is edited in place: the address dialog
 * rewrites row 2, keeps the chosen parts and sends them through the presenter's updateRegion. The
 * row order in onResume, the switch in bindItem and the index used by the dialog callback must
 * stay in step.
 */
package com.bradeno.transfarmobileoa.module.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradeno.corelib.customerui.address.AddressDialogUtils;
import com.bradeno.corelib.customerui.address.IAddress;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.module.login.ui.BindInfoActivity;
import com.bradeno.transfarmobileoa.module.mine.contract.UpdateInfoContract;
import com.bradeno.transfarmobileoa.module.mine.beans.PersonInfBean;
import com.bradeno.transfarmobileoa.module.mine.presenter.UpdateInfoPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * UpdateInfoPresenter is the presenter and this activity is the contract's view, so results of
 * updateRegion come back through onUpdateSuccess or showError.
 */
public class PersonInfActivity extends NewBaseActivity<UpdateInfoPresenter> implements UpdateInfoContract.View {

    /**
     * Assigned in onCreate and cleared in onDestroy. While that instance is alive it holds the
     * instance created most recently.
     */
    public static Activity currentActivity;

    @BindView(R.id.rv_person_inf)
    RecyclerView mRvPersonInf;

    private PersonInfAdapter adapter;

    /**
     * Backing list shared by onResume, the address callback and the adapter. It is created once
     * and afterwards only cleared and refilled, so the adapter always reads the same instance.
     */
    private List<PersonInfBean> beans;

    /**
     * These three fields hold the last region parts picked in the address dialog and are written
     * only through the setters below.
     */
    private String province;

    private String city;

    private String county;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_inf;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: ButterKnife must fill mRvPersonInf and initData must create the adapter
        // before initView attaches that adapter to the view.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
        initView();
        initListeners();
        currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        // The static is cleared only if it still points at this instance, so a newer instance that
        // was created meanwhile keeps its reference.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    private void initListeners() {

    }

    private void initData() {
        beans = new ArrayList<>();
        adapter = new PersonInfAdapter();
    }

    private void initView() {
        setUpToolbar(R.string.preson_inf, 0);
        mRvPersonInf.setLayoutManager(new LinearLayoutManager(this));
        mRvPersonInf.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt on every resume, so edits made in the screens opened from the rows
        // show up on return. If no user is present the list stays empty and the adapter shows no
        // rows.
        beans.clear();
        if (UserSession.getUser() != null) {
            // phoneCheck is parsed as a double and truncated to an int, so "0" and "0.0" both give
            // 0 and show the unbound text in red. Any other value such as "1" shows the phone
            // number in the dark text color.
            if ((int) Double.parseDouble(UserSession.getUser()
                    .getPhoneCheck()) == 0) {
                beans.add(new PersonInfBean("手机", getResources().getString(R.string.unbind_phone), R.color.txt_red_E16F6F));
            } else {
                beans.add(new PersonInfBean("手机", UserSession.getUser().getPhone(), R.color.text_333333));
            }

            // Row indexes are fixed by the order of these adds: 0 phone, 1 work phone, 2 region, 3
            // location. bindItem and showAddressDialog depend on this order.
            beans.add(new PersonInfBean("座机", UserSession.getUser().getWorkPhone()));
            beans.add(new PersonInfBean("地区", UserSession.getUser().getProvince() + " " + UserSession.getUser().getCity() + " " + UserSession.getUser().getCounty()));
            beans.add(new PersonInfBean("工位", UserSession.getUser().getLocation()));
        }

        // The refresh runs even when the user is null, so an earlier list is replaced by an empty
        // one.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdateSuccess() {
    }

    @Override
    public void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    private void showAddressDialog() {
        // The callback updates row 2's text and refreshes the list first, so the new region shows
        // before the server call finishes. It then stores the three parts and sends them with the
        // current session token.
        AddressDialogUtils.show(this, new IAddress() {
            @Override
            public void address(String provincee, String cityy, String countyy) {
                // 加载地区信息
                beans.get(2).setItemContent(provincee + " " + cityy + " " + countyy);
                adapter.notifyDataSetChanged();
                // 加载地区信息
                setProvince(provincee);
                setCity(cityy);
                setCounty(countyy);
                mPresenter.updateRegion(UserSession.getUser().getSessionToken(),
                        provincee, cityy, countyy);
            }
        });
    }

    /**
     * The adapter reads beans directly from the enclosing activity instead of keeping its own
     * copy.
     */
    class PersonInfAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((PersonInfViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public PersonInfViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new PersonInfViewHolder(LayoutInflater.from(
                    PersonInfActivity.this).inflate(R.layout.item_person_inf, parent, false));
        }

        public void bindItem(PersonInfViewHolder holder, final int position) {
            holder.nameText.setText(beans.get(position).getItemName());
            holder.contentText.setText(beans.get(position).getItemContent());
            // A color resource id of 0 or less falls back to the default colors captured when the
            // holder was created. Without this, a recycled holder that once showed the red unbound
            // text would keep that color.
            if (beans.get(position).getColorRes() > 0) {
                holder.contentText.setTextColor(ContextCompat.getColor(holder.contentText.getContext(), beans.get(position).getColorRes()));
            } else {
                holder.contentText.setTextColor(holder.defaultContentColors);
            }
            // Only the last row hides its divider. With four rows, position 3 hides it and
            // positions 0 to 2 show it.
            if (position == beans.size() -1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            // The listener is set again on every bind because holders are recycled. Each tap
            // action therefore follows the row position and not the holder.
            switch (position) {
                case 0: // 修改手机号码
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PersonInfActivity.this, BindInfoActivity.class);
                            intent.putExtra("isFromSetting", true);
                            startActivity(intent);
                        }
                    });
                    break;
                case 1:
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PersonInfActivity.this, BindTelActivity.class);
                            // This result returns under request code 124, and the location row
                            // below uses 125.
                            startActivityForResult(intent, 124);
                        }
                    });
                    break;
                case 2: // 地区设置
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showAddressDialog();
                        }
                    });

                    break;
                case 3:
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PersonInfActivity.this, BindWorkSeatActivity.class);
                            startActivityForResult(intent, 125);
                        }
                    });
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return beans.size();
        }

        class PersonInfViewHolder extends RecyclerView.ViewHolder {

            ImageView arrowIcon;

            TextView nameText;

            TextView contentText;

            ConstraintLayout itemLayout;

            View divider;

            ColorStateList defaultContentColors;

            public PersonInfViewHolder(View itemView) {
                super(itemView);
                arrowIcon = (ImageView) itemView.findViewById(R.id.item_right_arrow_icon);
                nameText = (TextView) itemView.findViewById(R.id.item_person_inf_name);
                contentText = (TextView) itemView.findViewById(R.id.item_person_inf_content);
                // The colors are captured right after inflation, before any bind changes them, so
                // they are the layout's own defaults.
                defaultContentColors = contentText.getTextColors();
                itemLayout = (ConstraintLayout) itemView.findViewById(R.id.item_person_inf);
                divider = itemView.findViewById(R.id.view_line);
            }
        }
    }
}
