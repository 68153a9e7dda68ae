/*
 * Keeps one process-wide, in-memory list of message group entries, matched by fdId. add and addAll
 * append without checking for duplicates, checkState reports whether an id is present, and remove
 * deletes one match; each reports its result as an int code.
 */
package com.bradeno.transfarmobileoa.module.message.cache;

import android.text.TextUtils;

import com.bradeno.transfarmobileoa.module.message.bean.MessageGoupResponse;

import java.util.ArrayList;
import java.util.List;

public class MessageGroupCache {
    /**
     * getGroups returns this same list object, so a caller's changes to it alter the cache
     * directly.
     */
    private List<MessageGoupResponse.DataBean> groups = new ArrayList<>();

    public static MessageGroupCache getInstance() {
        return MessageGroupCache.SingletonHolder.INSTANCE;
    }

    /**
     * Returns 0 for a null entry or an empty id, 2 when an entry with the same fdId is cached, and
     * 3 otherwise. With "a" and "b" cached, "b" gives 2 and "c" gives 3.
     */
    public int checkState(MessageGoupResponse.DataBean dataBean) {
        if (dataBean == null || TextUtils.isEmpty(dataBean.getFdId())) {
            return 0;
        }
        boolean exited = false;
        for (MessageGoupResponse.DataBean data : groups) {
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

    public int addAll(List<MessageGoupResponse.DataBean> dataBeans) {
        groups.addAll(dataBeans);
        return 1;
    }

    public int add(MessageGoupResponse.DataBean dataBean) {
        groups.add(dataBean);
        return 1;
    }

    /**
     * Removes only the first entry whose fdId matches and returns 4, or returns 5 when none
     * matches. param and its fdId must be non-null, since nothing checks them before the
     * comparison.
     */
    public int remove(MessageGoupResponse.DataBean param) {
        int index = -1;
        for(int i =0;i<groups.size();i++){
            if(param.getFdId().equals(groups.get(i).getFdId())){
                index = i;
                break;
            }
        }
        if(index == -1){
            return 5;
        }else{
            groups.remove(index);
            return 4;
        }
    }

    public void clear() {
        groups.clear();
    }

    public List<MessageGoupResponse.DataBean> getGroups() {
        return groups;
    }

    /**
     * The JVM creates INSTANCE once, when getInstance first touches this holder class.
     */
    private static class SingletonHolder {
        private static final MessageGroupCache INSTANCE = new MessageGroupCache();
    }
}
