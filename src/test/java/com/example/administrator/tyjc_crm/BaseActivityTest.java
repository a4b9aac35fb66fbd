/*
 * Calls BaseActivity.parseJsonObject directly on a plain instance: a code of "1" yields the data
 * array mapped to beans in order, while code "0" or a null object yields null.
 */
package com.example.administrator.tyjc_crm;

import com.example.administrator.tyjc_crm.model.GhdwActivityBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Robolectric supplies a working org.json, which plain JVM unit tests only get as stubs.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    @Test
    public void parseJsonObjectGivesTheListOnlyOnCodeOne() throws Exception {
        BaseActivity activity = new BaseActivity();
        List<GhdwActivityBean> list = activity.parseJsonObject(
                new JSONObject("{\"code\":\"1\",\"data\":[{\"buyPFQYID\":\"7\"},{\"buyPFQYID\":\"8\"}]}"), GhdwActivityBean.class);
        assertEquals(2, list.size());
        assertEquals("8", list.get(1).getBuyPFQYID());
        assertNull(activity.parseJsonObject(new JSONObject("{\"code\":\"0\",\"data\":[{\"buyPFQYID\":\"7\"}]}"), GhdwActivityBean.class));
        assertNull(activity.parseJsonObject(null, GhdwActivityBean.class));
    }
}
