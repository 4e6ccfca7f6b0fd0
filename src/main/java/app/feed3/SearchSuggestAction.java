/*
 * Runs as an rx Action1 that fetches search suggestions for one query: it builds the suggestion
 * URL through SuggestParams, runs a GET through RequestEngine and hands the response to a
 * SuggestResponseCallback, which emits the result.
 */
package app.feed3;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.action.GetArrayCallback;
import com.melvodex.base.network.engine.RequestEngine;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import rx.Emitter;
import rx.functions.Action1;
import search.SearchResult;

public final class SearchSuggestAction implements Action1 {
  public final SuggestParams params;
  public final String query;
  
  public SearchSuggestAction(SuggestParams pParams, String pQuery) {
    super();
    params = pParams;
    query = pQuery;
  }
  
  @Override
  public final void call(Object pEmitter) {
    //noinspection unchecked
    final Emitter<SearchResult<String>> emitter = (Emitter<SearchResult<String>>) pEmitter;
    
    final OkTkAjaxAction ajaxAction = new OkTkAjaxAction(params.context);
    // A null context or empty query yields an empty URL string here rather than an exception.
    final String url = SuggestParams.suggestApi(params.context, query);
    final AjaxActionHelper.AjaxCallback callback = new SuggestResponseCallback(this, emitter);
    final RequestCall call = new GetBuilder().url(url).build();
    final long timeout = ajaxAction.timeoutMillis;
    // Timeouts are applied only when the ajax action's timeoutMillis is positive; otherwise the
    // call keeps its defaults.
    if (timeout > 0L) {
      call.writeTimeOut(timeout);
      call.readTimeOut(ajaxAction.timeoutMillis);
    }
    call.syncExecute(RequestEngine.getInstance(),
        new GetArrayCallback(ajaxAction, callback, url));
  }
}
