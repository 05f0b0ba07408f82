/*
 * Immutable response holding header, metadata, body and status; the ResponseBase getters expose
 * all but metadata, which is only reachable through its field.
 */
package evdarix.milibrisreader;

public final class ResponseHolder extends ResponseBase {
   public final Header header;
   public final Metadata metadata;
   public final Body body;
   public final Integer status;


   @Override
   public final BaseHeader getHeader() {
      return this.header;
   }

   @Override
   public final Integer getStatus() {
      return this.status;
   }

   @Override
   public final Body getBody() {
      return this.body;
   }


   /**
    * No argument is checked, so any of the four may be null and is returned as given.
    */
   public ResponseHolder(Header header, Metadata metadata, Body body, Integer status) {
      this.header = header;
      this.metadata = metadata;
      this.body = body;
      this.status = status;
   }



}
