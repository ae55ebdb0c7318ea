package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Items that {@link GroupMerger} merges, in order.
 */
final class Group {
   final List<Object> items = new ArrayList<>();

   /**
    * Adds the other group's items after this group's own.
    */
   void mergeFrom(Group other) {
      this.items.addAll(other.items);
   }
}
