/*
 * Fetches a response from the provider on each produce call and converts it by kind. Kind 0 parses
 * the response's json text into a JSONObject and yields null when parsing fails; every other kind
 * wraps the fetched response in a ParsedResponse.
 */
package evdarix.milibrisreader;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseConverter implements ResultBase {
  public final int kind;
  public final ResponseProvider source;

  public ResponseConverter(ResponseProvider provider, int kind) {
    this.kind = kind;
    this.source = provider;
  }

  @Override // evdarix.milibrisreader.ResultSource
  public final Object produce() {
    switch (kind) {
    default:
      // Nothing is cached; each call fetches again.
      return new ParsedResponse(this.source.fetch());
    case 0:
      ResponseData response = this.source.fetch();
      JSONObject object = null;
      try {
        // A JSONException leaves object null, so callers must handle a null result for malformed
        // text.
        object = new JSONObject(response.json);
      } catch (JSONException e) {
        // malformed JSON yields null
      }
      return object;
    }
  }
}
