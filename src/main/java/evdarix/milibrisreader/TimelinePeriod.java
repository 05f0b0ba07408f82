/*
 * Mutable description of one period of a media timeline: its id and uid, owning window index,
 * duration and offset within the window in microseconds, placeholder flag and ad schedule. One
 * instance can be refilled through set or setPeriod. equals and hashCode cover all seven fields,
 * and the ad queries read a group from the stored AdScheduleState.
 */
package evdarix.milibrisreader;

import java.util.Objects;

public class TimelinePeriod {
   static {
      StringUtils.of(0, 1, 2, 3, 4);
   }

   public Object id;

   public AdScheduleState adPlaybackState;

   public Object uid;

   public long durationUs;

   public boolean isPlaceholder;

   public long positionInWindowUs;

   public int windowIndex;

   public TimelinePeriod() {
      // A new period holds AdScheduleState.NONE rather than null, so the ad queries have a
      // schedule to read before the first set.
      this.adPlaybackState = AdScheduleState.NONE;
   }

   public void setPeriod(Object id, Object uid, int windowIndex, long durationUs, long positionInWindowUs, AdScheduleState adPlaybackState, boolean placeholder) {
      this.id = id;
      this.uid = uid;
      this.windowIndex = windowIndex;
      this.durationUs = durationUs;
      this.positionInWindowUs = positionInWindowUs;
      this.adPlaybackState = adPlaybackState;
      this.isPlaceholder = placeholder;
   }

   /** Same as {@link #setPeriod}, the name the timelines call. */
   public void set(Object id, Object uid, int windowIndex, long durationUs, long positionInWindowUs, AdScheduleState adPlaybackState, boolean placeholder) {
      setPeriod(id, uid, windowIndex, durationUs, positionInWindowUs, adPlaybackState, placeholder);
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else {
         // getClass rather than instanceof means a subclass instance never equals a plain
         // TimelinePeriod; the object fields go through Objects.equals, so two nulls match.
         if (obj != null && this.getClass().equals(obj.getClass())) {
            TimelinePeriod timeLinePeriod = (TimelinePeriod)obj;
            return Objects.equals(this.id, timeLinePeriod.id) && Objects.equals(this.uid, timeLinePeriod.uid) && this.windowIndex == timeLinePeriod.windowIndex && this.durationUs == timeLinePeriod.durationUs && this.positionInWindowUs == timeLinePeriod.positionInWindowUs && this.isPlaceholder == timeLinePeriod.isPlaceholder && Objects.equals(this.adPlaybackState, timeLinePeriod.adPlaybackState);
         } else {
            return false;
         }
      }
   }

   public int getFirstAdIndexToPlay(int adGroupIndex) {
      return this.adPlaybackState.getAdGroup(adGroupIndex).getNextAdIndexToPlay(-1);
   }

   public long getAdGroupTimeUs(int adGroupIndex) {
      return this.adPlaybackState.getAdGroup(adGroupIndex).timeUs;
   }

   public long getAdDurationUs(int adGroupIndex, int adIndexInAdGroup) {
      AdGroupState adGroup = this.adPlaybackState.getAdGroup(adGroupIndex);
      // When adCount is -1, returns -9223372036854775807 (Long.MIN_VALUE + 1) without reading
      // durationsUs; otherwise adIndexInAdGroup must lie within durationsUs or an
      // ArrayIndexOutOfBoundsException is thrown.
      if (adGroup.adCount != -1) {
         return adGroup.durationsUs[adIndexInAdGroup];
      }
      return -9223372036854775807L;
   }

   @Override
   public int hashCode() {
      Object id = this.id;
      // 31-multiplier hash: 217 is 7 * 31, null ids hash as 0, and each long is folded into an int
      // by XORing its high and low halves; adPlaybackState's hash is added last without another
      // multiply.
      int result = (217 + (id == null ? 0 : id.hashCode())) * 31;
      Object uid = this.uid;
      result = ((result + (uid != null ? uid.hashCode() : 0)) * 31 + this.windowIndex) * 31;
      long duration = this.durationUs;
      long position = this.positionInWindowUs;
      result = (((result + (int) (duration ^ (duration >>> 32))) * 31 + (int) (position ^ (position >>> 32))) * 31 + (this.isPlaceholder ? 1 : 0)) * 31;
      return this.adPlaybackState.hashCode() + result;
   }

   public boolean isAdGroupServerSide(int adGroupIndex) {
      this.adPlaybackState.getAdGroup(adGroupIndex).getClass();
      return false;
   }

   public boolean onAdGroupConsumed(int adGroupIndex) {
      AdScheduleState adPlaybackState = this.adPlaybackState;
      // Only the last group, index adGroupCount - 1, is marked consumed; any other index leaves
      // the schedule unchanged, and both paths return false.
      if (adGroupIndex == adPlaybackState.adGroupCount - 1) {
         adPlaybackState.markAdGroupConsumed(adGroupIndex);
      }
      return false;
   }
}
