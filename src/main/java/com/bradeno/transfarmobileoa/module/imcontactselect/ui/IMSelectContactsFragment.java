/*
 * Shows the contact selection page: a search bar that opens the contact search screen, above a
 * container that holds the frequent-contacts fragment as a child. The child is created in onCreate
 * and attached when the view is built, unless the child fragment manager has already restored one.
 * View bindings live from onCreateView to onDestroyView.
 */
package com.bradeno.transfarmobileoa.module.imcontactselect.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bradeno.transfarmobileoa.R;

public class IMSelectContactsFragment extends Fragment {

    @BindView(R.id.rlayout_search)
    RelativeLayout mRlayoutSearch;
    @BindView(R.id.contact_content)
    FrameLayout mContactContent;

    Unbinder butterKnifeUnbinder;
    /**
     * Created once per fragment instance, but it is attached only if the container is still empty.
     */
    private IMSelectFrequentContactsFragment frequentFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrequentFragment();
    }

    private void initFrequentFragment() {
        frequentFragment = new IMSelectFrequentContactsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_select_contacts, container, false);
        // The returned Unbinder is kept so that onDestroyView can clear the bound fields.
        butterKnifeUnbinder = ButterKnife.bind(this, inflate);
        addChildFragment();
        setupSearchClick();
        return inflate;
    }

    private void addChildFragment() {
        // After recreation or a rebuilt view, the child manager may already hold a fragment here,
        // and adding another would stack a duplicate.
        if (getChildFragmentManager().findFragmentById(R.id.contact_content) != null) {
            return;
        }
        getChildFragmentManager().beginTransaction()
                .add(R.id.contact_content, frequentFragment)
                .commit();
    }

    private void setupSearchClick() {
        mRlayoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses getActivity() as the context, so this relies on the fragment being attached
                // when the click arrives.
                startActivity(new Intent(getActivity(), IMSelectSearchContactsActivity.class));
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
        // Bound views are set to null here, so they must not be used after this point.
        butterKnifeUnbinder.unbind();
    }
}
