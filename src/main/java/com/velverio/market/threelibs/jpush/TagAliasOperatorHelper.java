package com.velverio.market.threelibs.jpush;

import android.content.Context;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * Hands the app's push tag and alias changes to JPush: an action (1 add, 2 set, 3 delete, 5 clean)
 * on the alias or on the tags, with the sequence number that JPush's answer would carry.
 */
public class TagAliasOperatorHelper {
    public static final int ACTION_ADD = 1;
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CLEAN = 5;

    private static final TagAliasOperatorHelper ourInstance = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return ourInstance;
    }

    private TagAliasOperatorHelper() {
    }

    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.isAliasAction) {
            if (bean.action == ACTION_SET) {
                JPushInterface.setAlias(context, sequence, bean.alias);
            } else if (bean.action == ACTION_DELETE) {
                JPushInterface.deleteAlias(context, sequence);
            }
            return;
        }
        switch (bean.action) {
            case ACTION_ADD:
                JPushInterface.addTags(context, sequence, bean.tags);
                break;
            case ACTION_SET:
                JPushInterface.setTags(context, sequence, bean.tags);
                break;
            case ACTION_DELETE:
                JPushInterface.deleteTags(context, sequence, bean.tags);
                break;
            case ACTION_CLEAN:
                JPushInterface.cleanTags(context, sequence);
                break;
            default:
                break;
        }
    }

    /** One change: what to do, to the alias or to the tags, and with which alias or tags. */
    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;
    }
}
