/*
 * Resolves links found in posts into Attachment previews through a server analysis endpoint.
 * analyseLinks gathers the distinct links from all items, splits them into batches of ten and
 * sends each batch through requestAnalysis. Each batch gets its own request and its own callback
 * call, with a map keyed by URL. Links the server does not describe, and whole batches whose
 * request fails or returns no data, map to fallback attachments of type "tk-self-analyse". As a
 * result, every link of a batch appears in the map that batch delivers.
 */
package app.follow2;

import android.content.Context;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.EngineResponse2;
import com.melvodex.base.network.engine.HttpEngine;
import com.melvodex.postlib.model.TopicPreviewInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import base.ForumActivity;
import app.forum.core.StringUtils;
import app.model.Attachment;
import app.model.LinkParsable;

public final class LinkAnalyser {
    /**
     * The application context is taken from the activity and used for building URLs and HTTP
     * actions.
     */
    public final Context context;

    public LinkAnalyser(ForumActivity activity) {
        this.context = activity.getApplicationContext();
    }

    /**
     * Receives one map per batch, so a call with 23 links leads to three separate callbacks.
     */
    public interface AnalyseCallback {
        void onAnalysed(HashMap<String, Attachment> attMap);
    }

    /**
     * 链接分析
     *
     * @param groupList 包含待分析链接的对象
     * @param callback  分析完后的回调
     */
    public void analyseLinks(List<? extends LinkParsable> groupList, AnalyseCallback callback) {
        // 先判断是否为空
        if (androidx.navigation.fragment.d_2.U(groupList)) {
            return;
        }
        // 获取需要分析的链接
        Set<String> linkSet = new HashSet<>();
        for (LinkParsable group : groupList) {
            if (!androidx.navigation.fragment.d_2.V(group.getNeedParsingLinkList())) {
                linkSet.addAll(group.getNeedParsingLinkList());
            }
        }
        ArrayList<String> links = new ArrayList<>(linkSet);
        if (androidx.navigation.fragment.d_2.U(links)) {
            return;
        }
        // 分页拉去数据 每次最多拉去10条
        for (int i = 0; i < links.size(); i += 10) {
            int next = i + 10;
            if (next > links.size()) {
                // The sublist is copied so each request owns a list independent of links, which
                // its async callbacks keep using after this loop ends.
                final ArrayList<String> analyseList = new ArrayList<>(links.subList(i, links.size()));
                requestAnalysis(analyseList, callback);
            } else {
                final ArrayList<String> analyseList = new ArrayList<>(links.subList(i, next));
                requestAnalysis(analyseList, callback);
            }
        }
    }

    public void requestAnalysis(final ArrayList<String> urls, final AnalyseCallback callback) {
        final OkTkAjaxAction okAjaxAction = new OkTkAjaxAction(context);
        final HashMap<String, Object> params = new HashMap<>();
        // The whole batch travels as one form field holding a JSON array string, such as
        // ["a","b"].
        params.put("urls", new JSONArray(urls).toString());
        String analyseUrl = HttpEngine.buildUrl(context, "https://apis.melvodex.com/api/analyse_url", true, true, true);
        HashMap<String, String> stringParams = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            try {
                stringParams.put(entry.getKey(), entry.getValue().toString());
            } catch (Exception e) {
                // entries that cannot be converted are left out
            }
        }
        okAjaxAction.postObject(analyseUrl, stringParams, new AjaxActionHelper.AjaxCallback() {
            @Override
            public Object parse(Object object) {
                EngineResponse2 engineResponse = EngineResponse2.parse(object);
                HashMap<String, Attachment> attMap;
                // 没数据的fallback
                if (engineResponse == null || !engineResponse.success || engineResponse.dataArray == null || engineResponse.dataArray.length() == 0) {
                    attMap = createFallbackMap(LinkAnalyser.this, urls);
                } else {
                    attMap = new HashMap<>();
                    // 原始数据
                    ArrayList<String> originList = (ArrayList<String>) urls.clone();
                    // 解析返回的数据
                    for (int i = 0; i < engineResponse.dataArray.length(); i++) {
                        JSONObject itemObj = engineResponse.dataArray.optJSONObject(i);
                        if (itemObj == null) {
                            continue;
                        }
                        String type = itemObj.optString("type");
                        String url = itemObj.optString("origin_url");
                        // Items without a type or origin URL are skipped, so their link stays in
                        // originList and later gets a fallback.
                        if (StringUtils.isEmpty(type) || StringUtils.isEmpty(url)) {
                            continue;
                        }
                        Attachment att = new Attachment(url, type);
                        att.title = itemObj.optString("title");
                        att.content = itemObj.optString("content");
                        att.authorName = itemObj.optString("author_name");
                        itemObj.optString("author_avatar");
                        itemObj.optString("author_uid");
                        att.targetUrl = itemObj.optString("target_url");
                        att.domain = itemObj.optString("domain");
                        att.preview = TopicPreviewInfoBean.parse(itemObj.optJSONObject("preview"));
                        // Matching uses the server's origin_url, so a link counts as resolved only
                        // when that value equals the requested string exactly.
                        attMap.put(url, att);
                        originList.remove(url);
                    }
                    // 构建剩下没有解析到的fallback
                    if (!androidx.navigation.fragment.d_2.U(originList)) {
                        attMap.putAll(createFallbackMap(LinkAnalyser.this, originList));
                    }
                }
                return attMap;
            }

            @Override
            public void onSuccess(Object resultObj) {
                // The cast assumes the object is the map built by parse above.
                final HashMap<String, Attachment> attMap = (HashMap<String, Attachment>) resultObj;
                if (callback != null) {
                    callback.onAnalysed(attMap);
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed request still gives the caller a full fallback map for the batch, never
                // an error.
                if (callback != null) {
                    callback.onAnalysed(createFallbackMap(LinkAnalyser.this, urls));
                }
            }
        });
    }

    // fallback 构造数据
    public static HashMap<String, Attachment> createFallbackMap(LinkAnalyser analyser, ArrayList<String> list) {
        //noinspection UseSparseArrays
        HashMap<String, Attachment> map = new HashMap<>();
        // Duplicate URLs in the list collapse into one entry because the map is keyed by URL.
        for (String url : list) {
            map.put(url, new Attachment(url, "tk-self-analyse"));
        }
        return map;
    }
}
