/*
 * Collects request parameters into a map through chained addParams calls and serializes it to a
 * JSON string with JsonUtil, after merging in the common parameters that OkHttpUtils supplies.
 */
package com.bririvan.fcassistant.http;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.util.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonBuilder {
 
    /**
     * HashMap keyed by parameter name: a repeated name overwrites the earlier value, and the map
     * keeps no insertion order.
     */
    Map<String,Object> parms=new HashMap<>();

    public JsonBuilder addParams(String param, String value) {
        parms.put(param,value);
        return this;
    }

    /**
     * The primitive overloads box the value, so numbers and booleans stay typed in the map and are
     * not turned into strings.
     */
    public JsonBuilder addParams(String param, double value) {
        parms.put(param,value);
        return this;
    }

    public JsonBuilder addParams(String param, long value) {
        parms.put(param,value);
        return this;
    }

    public JsonBuilder addParams(String param, float value) {
        parms.put(param,value);
        return this;
    }


    public JsonBuilder addParams(String param, int value) {
        parms.put(param,value);
        return this;
    }
    public JsonBuilder addParams(String param, boolean value) {
        parms.put(param,value);
        return this;
    }
    public JsonBuilder addParams(String param, Object value) {
        parms.put(param,value);
        return this;
    }



    public  <T extends Object> JsonBuilder addParams(String param, List<T> value) {
        parms.put(param,value);
        return this;
    }

    // Merges the common request parameters into the map before serializing
    public  String build(){
        OkHttpUtils.CommParmCallBack commParmCallBack = OkHttpUtils.getCommParmCallBack();
        if(commParmCallBack!=null){
            // Merged after the caller's entries, so a common parameter with the same name replaces
            // the caller's value; the merge writes into this builder's own map, so each later
            // build call merges into it again.
            parms.putAll(commParmCallBack.commParms());
        }
        return JsonUtil.toJson(parms);
    }
}
