/*
 * Hosts the contacts tab. It creates a FrequentContactsFragment in onCreate, places it into the
 * contact_content container when the view is built, and opens SearchContactsActivity when the
 * search bar is tapped. Binding is set up in onCreateView and released in onDestroyView, so the
 * search field is only usable between those calls.
 */
package com.bradeno.transfarmobileoa.module.contacts.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bradeno.transfarmobileoa.R;

/**
 * 通讯录界面
 */

public class ContactsFragment extends Fragment {

    @BindView(R.id.rlayout_search)
    RelativeLayout mRlayoutSearch;

    private FrequentContactsFragment frequentFragment;
    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createFrequentFragment();
    }

    private void createFrequentFragment() {
        frequentFragment = new FrequentContactsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        unbinder = ButterKnife.bind(this, view);
        addFrequentFragment();
        setSearchClick();
        return view;
    }

    private void addFrequentFragment() {
        // When the view is rebuilt, the child fragment manager may already hold a fragment in the
        // container, and adding again would stack a second copy.
        if (getChildFragmentManager().findFragmentById(R.id.contact_content) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.contact_content, frequentFragment).commit();
        }
    }

    private void setSearchClick() {
        mRlayoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchContactsActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding, leaving mRlayoutSearch null until the next onCreateView.
        unbinder.unbind();
    }
}
