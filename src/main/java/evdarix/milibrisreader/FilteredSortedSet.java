/*
 * Presents a SortedSet filtered by a predicate, so that only matching elements count. Range views
 * wrap the matching sub-view of the underlying set with the same predicate, and ordering comes
 * from the underlying comparator. Each cast assumes the collection passed to the constructor is a
 * SortedSet.
 */
package evdarix.milibrisreader;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;

public final class FilteredSortedSet extends FilteredCollection implements SortedSet {
   public FilteredSortedSet(Collection collection, ElementPredicate predicate) {
      super(collection, predicate);
   }

   @Override
   public final Comparator comparator() {
      return ((SortedSet)this.unfiltered).comparator();
   }

   @Override
   public final Object first() {
      // Walks the set in ascending order and returns the first element the predicate accepts;
      // running out of elements leads to ExhaustiveHelper.throwNoSuchElement.
      Iterator iterator = this.unfiltered.iterator();
      iterator.getClass();

      Object element;
      do {
         if (!iterator.hasNext()) {
            ExhaustiveHelper.throwNoSuchElement();
            return null;
         }

         element = iterator.next();
      } while(!this.predicate.matches(element));

      return element;
   }

   @Override
   public final SortedSet headSet(Object toElement) {
      return new FilteredSortedSet(((SortedSet)this.unfiltered).headSet(toElement), this.predicate);
   }

   @Override
   public final Object last() {
      // Checks the largest element and, if it is rejected, narrows to the headSet below it. For
      // {1,2,3} with only 1 matching, it tries 3, then 2, then 1. With no match the set shrinks to
      // empty, and SortedSet.last throws NoSuchElementException.
      SortedSet remaining = (SortedSet)this.unfiltered;

      while(true) {
         Object element = remaining.last();
         if (this.predicate.matches(element)) {
            return element;
         }

         remaining = remaining.headSet(element);
      }
   }

   @Override
   public final SortedSet subSet(Object fromElement, Object toElement) {
      return new FilteredSortedSet(((SortedSet)this.unfiltered).subSet(fromElement, toElement), this.predicate);
   }

   @Override
   public final SortedSet tailSet(Object fromElement) {
      return new FilteredSortedSet(((SortedSet)this.unfiltered).tailSet(fromElement), this.predicate);
   }
}
