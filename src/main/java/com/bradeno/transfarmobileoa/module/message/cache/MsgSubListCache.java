/*
 * Holds a single process-wide, in-memory list of sub-list entries keyed by fdId. Appends never
 * reject duplicates, checkState tells whether an id is already present, remove drops one matching
 * entry, and every mutator answers with an int code.
 */
package com.bradeno.transfarmobileoa.module.message.cache;

import android.text.TextUtils;

import com.bradeno.transfarmobileoa.module.message.bean.MsgSubListResponse;

import java.util.ArrayList;
import java.util.List;

public class MsgSubListCache {
    /**
     * getSubLists exposes this list itself rather than a copy, so callers share it.
     */
    private List<MsgSubListResponse.DataBean> subLists = new ArrayList<>();

    public static MsgSubListCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Gives 0 when the entry is null or its fdId is empty, 2 when a cached entry shares that fdId,
     * and 3 when none does. For example, with "x" cached, "x" yields 2 and "y" yields 3.
     */
    public int checkState(MsgSubListResponse.DataBean dataBean) {
        if (dataBean == null || TextUtils.isEmpty(dataBean.getFdId())) {
            return 0;
        }
        boolean exited = false;
        for (MsgSubListResponse.DataBean data : subLists) {
            if (dataBean.getFdId().equals(data.getFdId())) {
                exited = true;
                break;
            }
        }
        if (exited) {
            return 2;
        } else {
            return 3;
        }
    }

    public int addAll(List<MsgSubListResponse.DataBean> dataBeans) {
        subLists.addAll(dataBeans);
        return 1;
    }

    public int add(MsgSubListResponse.DataBean dataBean) {
        subLists.add(dataBean);
        return 1;
    }

    /**
     * Deletes just the first match and returns 4, or returns 5 if none is found, so a duplicated
     * id needs two calls. param must carry a non-null fdId.
     */
    public int remove(MsgSubListResponse.DataBean param) {
        int index = -1;
        for(int i =0;i<subLists.size();i++){
            if(param.getFdId().equals(subLists.get(i).getFdId())){
                index = i;
                break;
            }
        }
        if(index == -1){
            return 5;
        }else{
            subLists.remove(index);
            return 4;
        }
    }

    public void clear() {
        subLists.clear();
    }

    public List<MsgSubListResponse.DataBean> getSubLists() {
        return subLists;
    }

    /**
     * Lazily creates the one instance on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final MsgSubListCache INSTANCE = new MsgSubListCache();
    }
}
