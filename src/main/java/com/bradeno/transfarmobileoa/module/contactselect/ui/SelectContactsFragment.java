/*
 * Shows the contact-selection page: a search bar and a container that holds a
 * SelectFrequentContactsFragment. The child fragment is created in onCreate and added to
 * contact_content through the child fragment manager in onCreateView. The add is skipped when a
 * child already occupies that container, for example after the view is recreated. Tapping the
 * search bar starts SelectSearchContactsActivity. ButterKnife bindings made in onCreateView are
 * released in onDestroyView.
 */
package com.bradeno.transfarmobileoa.module.contactselect.ui;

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

public class SelectContactsFragment extends Fragment {
    @BindView(R.id.rlayout_search)
    RelativeLayout mRlayoutSearch;
    @BindView(R.id.contact_content)
    FrameLayout mContactContent;
    /**
     * Holds the binding from onCreateView; onDestroyView unbinds it, which sets the bound view
     * fields to null until the view is created again.
     */
    Unbinder unbinder;

    private SelectFrequentContactsFragment frequentFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so this same instance is the one onCreateView adds
        // as a child, unless a child was already restored into contact_content.
        initFrequentFragment();
    }

    private void initFrequentFragment() {
        frequentFragment = new SelectFrequentContactsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_contacts, container, false);
        // Binding has to come first, because initSearchClick reads mRlayoutSearch.
        unbinder = ButterKnife.bind(this, rootView);

        addChildFragment();
        initSearchClick();

        return rootView;
    }


    private void addChildFragment() {
        // On a recreated view, the child manager may still hold the fragment in contact_content,
        // and adding again would place a second copy there.
        if (getChildFragmentManager().findFragmentById(R.id.contact_content) != null) {
            return;
        }
        // 将 Fragment 加入到 FragmentManager 里
        getChildFragmentManager().beginTransaction().add(R.id.contact_content, frequentFragment).commit();
    }

    private void initSearchClick() {
        mRlayoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SelectSearchContactsActivity.class));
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
        // Releases the view fields bound in onCreateView.
        unbinder.unbind();
    }
}
