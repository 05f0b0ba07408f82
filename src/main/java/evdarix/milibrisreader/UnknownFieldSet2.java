/*
 * Keeps fields as parallel arrays of tags and values, where each tag packs a field number above a
 * three-bit wire type. newInstance creates a growable mutable set that storeField fills, while
 * EMPTY is created with mutable false. getSerializedSize computes and caches the encoded length,
 * and writeTo emits each field in stored order through a CodedOutput, recursing into nested sets
 * for groups. equals and hashCode compare counts, tags and values position by position, so the
 * same fields in a different order are unequal.
 */
package evdarix.milibrisreader;

import java.util.Arrays;

public final class UnknownFieldSet2 {
   public static final UnknownFieldSet2 EMPTY = new UnknownFieldSet2(0, new int[0], new Object[0], false);
   /**
    * Number of used slots; array entries at or beyond it are spare capacity and are ignored.
    */
   public int count;
   public boolean mutable;
   /**
    * -1 means not yet computed; getSerializedSize stores its total here and returns it on later
    * calls.
    */
   public int memoizedSize = -1;
   /**
    * tags[i] pairs with values[i]. The value's type follows the wire type: Long for 0 and 1,
    * ByteData for 2, a nested UnknownFieldSet2 for 3 and Integer for 5.
    */
   public int[] tags;
   public Object[] values;

   public UnknownFieldSet2(int count, int[] tags, Object[] values, boolean mutable) {
      this.count = count;
      this.tags = tags;
      this.values = values;
      this.mutable = mutable;
   }

   public static UnknownFieldSet2 newInstance() {
      return new UnknownFieldSet2(0, new int[8], new Object[8], true);
   }

   public final int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         int total = 0;

         for(int index = 0; index < this.count; ++index) {
            int tag = this.tags[index];
            // For example, tag 26 splits into field 3 and wire type 2.
            int fieldNumber = tag >>> 3;
            int wireType = tag & 7;
            // Each field costs its tag's varint size plus the payload: a varint for type 0, 8
            // bytes for type 1 and 4 bytes for type 5. The shift clears the wire-type bits, which
            // never change the varint length.
            if (wireType == 0) {
               long value = (Long)this.values[index];
               total += CodedOutput.computeVarint32Size(fieldNumber << 3) + CodedOutput.computeVarint64Size(value);
            } else if (wireType == 1) {
               ((Long)this.values[index]).getClass();
               total += CodedOutput.computeVarint32Size(fieldNumber << 3) + 8;
            } else if (wireType == 2) {
               ByteData bytes = (ByteData)this.values[index];
               int tagSize = CodedOutput.computeVarint32Size(fieldNumber << 3);
               int length = bytes.size();
               total = SizeUtils.addLengthDelimited(length, length, tagSize, total);
            } else if (wireType == 3) {
               // start and end group tags around the nested set
               total += (CodedOutput.computeVarint32Size(fieldNumber << 3) << 1) + ((UnknownFieldSet2)this.values[index]).getSerializedSize();
            } else {
               // Any other wire type, including 4, ends by passing an InvalidWireTypeException to
               // Invariants.throwUnchecked.
               if (wireType != 5) {
                  Invariants.throwUnchecked(new InvalidWireTypeException());
                  return 0;
               }

               ((Integer)this.values[index]).getClass();
               total += CodedOutput.computeVarint32Size(fieldNumber << 3) + 4;
            }
         }

         this.memoizedSize = total;
         return total;
      }
   }

   /**
    * Appends one field, growing the arrays first if needed; a set not created mutable goes to
    * Invariants.throwUnsupported instead.
    */
   public final void storeField(int tag, Object value) {
      if (this.mutable) {
         this.ensureCapacity(this.count + 1);
         int[] tags = this.tags;
         int position = this.count;
         tags[position] = tag;
         this.values[position] = value;
         this.count = position + 1;
      } else {
         Invariants.throwUnsupported();
      }
   }

   /**
    * Writes fields in stored order; the builder's delegate must be a CodedOutput, and an empty set
    * writes nothing.
    */
   public final void writeTo(AppEventDispatcher builder) throws java.io.IOException {
      if (this.count != 0) {
         for(int index = 0; index < this.count; ++index) {
            int tag = this.tags[index];
            Object value = this.values[index];
            int wireType = tag & 7;
            int fieldNumber = tag >>> 3;
            long longValue;
            // Type 0 values are written as unsigned 64-bit varints and type 1 as fixed 64-bit
            // values. A group is framed by a start tag (3) and an end tag (4) around the recursive
            // write of the nested set.
            if (wireType == 0) {
               longValue = (Long)value;
               ((CodedOutput)builder.delegate).writeUInt64(fieldNumber, longValue);
            } else if (wireType == 1) {
               longValue = (Long)value;
               ((CodedOutput)builder.delegate).writeFixed64(fieldNumber, longValue);
            } else if (wireType == 2) {
               ByteData bytes = (ByteData)value;
               ((CodedOutput)builder.delegate).writeBytes(fieldNumber, bytes);
            } else if (wireType == 3) {
               ((CodedOutput)builder.delegate).writeTag(fieldNumber, 3);
               ((UnknownFieldSet2)value).writeTo(builder);
               ((CodedOutput)builder.delegate).writeTag(fieldNumber, 4);
            } else {
               if (wireType != 5) {
                  ParserErrors.rethrow(new InvalidWireTypeException());
                  return;
               }

               int intValue = (Integer)value;
               ((CodedOutput)builder.delegate).writeFixed32(fieldNumber, intValue);
            }
         }

      }
   }

   /**
    * Grows both arrays to the larger of minCapacity and count * 1.5, never below 8. For example,
    * count 8 at capacity 8 with minCapacity 9 gives 12. Existing entries are copied, and new slots
    * hold 0 or null.
    */
   public final void ensureCapacity(int minCapacity) {
      int[] tags = this.tags;
      if (minCapacity > tags.length) {
         int count = this.count;
         int grown = count / 2 + count;
         if (grown >= minCapacity) {
            minCapacity = grown;
         }

         int newCapacity = minCapacity;
         if (minCapacity < 8) {
            newCapacity = 8;
         }

         this.tags = Arrays.copyOf(tags, newCapacity);
         this.values = Arrays.copyOf(this.values, newCapacity);
      }

   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other == null || !(other instanceof UnknownFieldSet2)) {
            return false;
         }

         UnknownFieldSet2 otherSet = (UnknownFieldSet2)other;
         int count = this.count;
         // Sets with different counts can never match, and spare capacity beyond count is never
         // compared.
         if (count != otherSet.count) {
            return false;
         }

         int[] tags = this.tags;
         int[] otherTags = otherSet.tags;

         int index;
         for(index = 0; index < count; ++index) {
            if (tags[index] != otherTags[index]) {
               return false;
            }
         }

         Object[] values = this.values;
         Object[] otherValues = otherSet.values;
         count = this.count;

         for(index = 0; index < count; ++index) {
            // Values compare with their own equals, so nested group sets compare recursively.
            if (!values[index].equals(otherValues[index])) {
               return false;
            }
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      int count = this.count;
      // 527 is 17 * 31, so the count is mixed in as the first term of a 31-multiplier hash. Only
      // used slots contribute, which keeps the hash consistent with equals.
      int base = count + 527;
      int[] tags = this.tags;

      int tagsHash = 17;
      for(int index = 0; index < count; ++index) {
         tagsHash = tagsHash * 31 + tags[index];
      }

      Object[] values = this.values;
      int valuesCount = this.count;
      int valuesHash = 17;

      for(int index = 0; index < valuesCount; ++index) {
         valuesHash = valuesHash * 31 + values[index].hashCode();
      }

      return (base * 31 + tagsHash) * 31 + valuesHash;
   }
}
