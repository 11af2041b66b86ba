/*
 * Shows a list of delivery addresses as rows with name, phone, full address and ID card number,
 * and keeps a single selection across them. The selection lives in checkedStates, keyed by row
 * position. Every click on a row or its radio button clears the map, marks one row, redraws the
 * list and reports the choice through AddressActionListener. Unless mode is 2, each row also gets
 * modify and delete actions and a swipe layout. All the rows' AddressSwipeListener objects share
 * openedLayouts, so opening one row closes the others that are open.
 */
package com.hi.pejvv.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;
import com.hi.pejvv.model.address.PMyAddressModel;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.SwipeListLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AddressAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<PMyAddressModel> addresses;
    /**
     * Keys are String.valueOf(position), so the checked state belongs to a row position rather
     * than an address, and stays on that position after the list changes.
     */
    private HashMap<String, Boolean> checkedStates;
    /**
     * Mode 2 hides the modify/delete controls. The value is also passed back unchanged in every
     * onSelect call.
     */
    private int mode;

    private AddressActionListener actionListener;
    /**
     * Swipe rows currently open. It is shared by every AddressSwipeListener this adapter creates.
     */
    private Set<SwipeListLayout> openedLayouts = new HashSet<SwipeListLayout>();

    public AddressAdapter(Context context, List<PMyAddressModel> addresses, int mode) {
        this.context = context;
        this.addresses = addresses;
        this.mode = mode;
        inflater = LayoutInflater.from(this.context);
        checkedStates = new HashMap<String, Boolean>();
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the list redraws only
     * once the caller notifies.
     */
    public void setAddresses(List addresses) {
        this.addresses = addresses;
    }

    public void setActionListener(AddressActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows, so getView never reaches addresses.get in that case.
        return addresses != null && !addresses.isEmpty() ? addresses.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return addresses != null && !addresses.isEmpty() ? addresses.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on every call and ignores convertView, which is why the ViewHolder
        // lint is suppressed. Every listener and the radio state below are rebound from scratch
        // each time.
        convertView = inflater.inflate(R.layout.my_address_manage_list_item, parent, false);
        TextView mName = (TextView) convertView.findViewById(R.id.my_address_manage_contacts_name);
        TextView mContacts = (TextView) convertView.findViewById(R.id.my_address_manage_contacts_phone);
        TextView mAddress = (TextView) convertView.findViewById(R.id.my_address_manage_contacts_address);
        Button modifyButton = (Button) convertView.findViewById(R.id.my_address_manage_modify_but);
        TextView mIdTxt = (TextView) convertView.findViewById(R.id.my_address_manage_contacts_idcard);
        final RadioButton selectedButton = (RadioButton) convertView.findViewById(R.id.my_address_manage_selected_but);

        LinearLayout operateLayout = (LinearLayout) convertView.findViewById(R.id.my_address_manage_operate_layout);
        final SwipeListLayout swipeLayout = (SwipeListLayout) convertView.findViewById(R.id.my_address_manage_selected_layout);
        LinearLayout deleteLayout = (LinearLayout) convertView.findViewById(R.id.my_address_manage_delete_layout);
        LinearLayout contentLayout = (LinearLayout) convertView.findViewById(R.id.my_address_manage_content_layout);

        PMyAddressModel address = addresses.get(position);
        mName.setText("姓名: " + address.getReceiver());
        mContacts.setText("电话: " + address.getMobile());
        // District goes through StringUtils.orEmpty, while province, city and detail are joined
        // directly with no separators.
        mAddress.setText("地址: " + address.getProvince() + address.getCity() + StringUtils.orEmpty(address.getDistrict()) + address.getAddressDetail());
        mIdTxt.setText("身份证:" + StringUtils.orDefault(address.getIdCardNo(), "暂无"));

        mName.setTypeface(AppConfig.typefaceBold);
        mContacts.setTypeface(AppConfig.typefaceBold);
        mAddress.setTypeface(AppConfig.typefaceBold);
        mIdTxt.setTypeface(AppConfig.typefaceBold);

        if(mode==3){
        }

        // In mode 2 no modify, swipe or delete listeners are attached, so those rows only support
        // selection.
        if (mode == 2) {
            operateLayout.setVisibility(View.GONE);
        } else {
            operateLayout.setVisibility(View.VISIBLE);
            modifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null)
                        actionListener.onModify(position);
                }
            });
            // Each row gets its own listener bound to its own swipe layout, so the listener knows
            // which row opened or closed.
            swipeLayout.setOnSwipeStatusListener(new AddressSwipeListener(swipeLayout));
            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null)
                        actionListener.onDelete(position);
                    // The adapter does not remove the address itself. It closes the swipe row and
                    // redraws, and the listener is left to change the list.
                    swipeLayout.setStatus(SwipeListLayout.Status.Close, true);
                    notifyDataSetChanged();
                }
            });
        }

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere on the content area selects the row just as the radio button
                // does.
                selectAddress(selectedButton, position);
            }
        });

        selectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String key;
                for (Iterator<String> iter = checkedStates.keySet().iterator(); iter.hasNext(); ) {
                    key = iter.next();
                    selectedButton.setBackgroundResource(R.mipmap.radio_button_noraml);
                    checkedStates.put(key, false);
                }

                // Every existing key is reset to false first, then this row stores the button's
                // current checked state.
                checkedStates.put(String.valueOf(position),selectedButton.isChecked());
                notifyDataSetChanged();
                actionListener.onSelect(mode, position);
            }
        });

        // A row with no entry yet is stored as false. As a result, every row drawn so far has a
        // key that the clearing loops can reset.
        if (checkedStates.get(String.valueOf(position)) == null || !checkedStates.get(String.valueOf(position))) {
            checkedStates.put(String.valueOf(position), false);
            selectedButton.setBackgroundResource(R.mipmap.radio_button_noraml);
            selectedButton.setChecked(false);
        } else {
            selectedButton.setBackgroundResource(R.mipmap.radio_button_select);
            selectedButton.setChecked(true);
        }

        return convertView;
    }

    /**
     * Resets every stored key to false, then marks position true, so at most one entry is true.
     * For example, with rows 0 to 2 drawn and row 1 selected, selecting row 2 leaves {0:false,
     * 1:false, 2:true}. notifyDataSetChanged then redraws each row's radio from the map.
     */
    public void selectAddress(RadioButton selectedButton, int position) {
        String key;
        for (Iterator<String> iter = checkedStates.keySet().iterator(); iter.hasNext(); ) {
            key = iter.next();
            selectedButton.setBackgroundResource(R.mipmap.radio_button_noraml);
            checkedStates.put(key, false);
        }

        checkedStates.put(String.valueOf(position),true);
        notifyDataSetChanged();
        actionListener.onSelect(mode, position);
    }

    public void showToast(String text){
        UIUtils.showToast(text);
    }

    /**
     * Callbacks receive the adapter position of the row that was acted on.
     */
    public interface AddressActionListener {
        void onModify(int position);

        void onDelete(int position);

        void onSelect(int mode, int position);
    }

    class AddressSwipeListener implements SwipeListLayout.OnSwipeStatusListener{
        private SwipeListLayout swipeLayout;

        public AddressSwipeListener(SwipeListLayout swipeLayout) {
            this.swipeLayout = swipeLayout;
        }

        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {
            // When a row opens, every row already recorded is closed with animation and dropped,
            // and then this row is recorded. When a row closes, it is simply forgotten.
            if (status == SwipeListLayout.Status.Open) {
                //若有其他的item的状态为Open，则Close，然后移除
                if (openedLayouts.size() > 0 ) {
                    for (SwipeListLayout s : openedLayouts) {
                        s.setStatus(SwipeListLayout.Status.Close, true);
                        openedLayouts.remove(s);
                    }
                }
                openedLayouts.add(swipeLayout);
            } else if (openedLayouts.contains(swipeLayout)) {
                openedLayouts.remove(swipeLayout);
            }
        }

        @Override
        public void onStartOpenAnimation() {

        }

        @Override
        public void onStartCloseAnimation() {

        }
    }
}
