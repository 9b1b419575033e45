/*
 * Holds a list of JudgMentBean created empty; the getter returns that same list, so callers fill
 * it.
 */
package com.bradanex.android.bean;

import java.util.ArrayList;
import java.util.List;

public class JudgmentList extends BaseBean{
    private List<JudgMentBean> judgments= new ArrayList<>();

    public List<JudgMentBean> getJudgments(){
        return judgments;
    }
}
