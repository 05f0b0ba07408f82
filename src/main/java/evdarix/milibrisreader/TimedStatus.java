/*
 * Holds an owner or state object with start and end times, and writes them to JSON under short
 * keys, leaving out unset values.
 */
package evdarix.milibrisreader;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TimedStatus {
   public final Object owner;
   public long startTime;
   public long endTime;

   public TimedStatus(Owner owner, long startTime, long endTime) {
      this.owner = owner;
      this.startTime = startTime;
      this.endTime = endTime;
   }

   // Bit 1 of defaultsMask drops the state, bit 2 resets the start time.
   public TimedStatus(State state, long startTime, int defaultsMask) {
      // Bit 2 sets the start to 0, which toJson then leaves out.
      long defaultStart = 0L;
      if ((defaultsMask & 1) != 0) {
         state = null;
      }

      if ((defaultsMask & 2) != 0) {
         startTime = defaultStart;
      }

      this.owner = state;
      this.startTime = startTime;
      this.endTime = 0L;
   }

   public Owner resolveOwner(OwnerContext context) {
      return (Owner)this.owner;
   }

   public State getState() {
      return (State)this.owner;
   }

   public JSONObject toJson() throws JSONException {
      JSONObject json = new JSONObject();
      State state = this.getState();
      if (state != null) {
         // r is true only for State.Success, so any other state writes false.
         json.put("r", state == State.Success);
      }

      // Zero times count as unset and are left out, so a status with null state and both times 0
      // gives an empty object.
      if (this.startTime != 0L) {
         json.put("st", this.startTime);
      }

      if (this.endTime != 0L) {
         json.put("et", this.endTime);
      }

      return json;
   }
}
