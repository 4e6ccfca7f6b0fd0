/*
 * Emits one SearchResult per suggestion request, tagged with the request's query and holding
 * whatever suggestions parse returned, then completes.
 */
package app.feed3;

import java.util.List;

import com.melvodex.base.network.action.AjaxActionHelper;

import rx.Emitter;
import search.SearchResult;

public final class SuggestResponseCallback extends AjaxActionHelper.AjaxCallback {
  public final SearchSuggestAction request;
  public final Emitter emitter;

  public SuggestResponseCallback(SearchSuggestAction pAction, Emitter pEmitter) {
    request = pAction;
    emitter = pEmitter;
  }

  @Override
  public final void onSuccess(Object obj) {
    final SearchResult<String> results = new SearchResult<>();
    results.query = request.query;
    // on success, convert the result
    final List<String> destList = results.getItems();
    final List<String> suggests = request.params.parse(request.query, obj);
    // A null from parse leaves the list empty, so a mismatched or malformed response still emits a
    // result.
    if (suggests != null) {
      destList.addAll(suggests);
    }
    emitter.onNext(results);
    emitter.onCompleted();
  }

  @Override
  public final void onError(Exception e) {
    // On error null is emitted rather than an empty result.
    emitter.onNext(null);
    emitter.onCompleted();
  }
}
