/*
 * Merges the groups named by ids, looked up in the map, into group. When group is null and several
 * ids are given, the result is a new Group.
 */
package unnamed;

import java.util.Map;

final class GroupMerger {
   public static Group merge(Group group, String[] ids, Map groups) {
      if (group == null) {
         if (ids == null) {
            return null;
         } else {
            int length = ids.length;
            if (length == 1) {
               // With no group and a single id, the map's own instance is returned rather than a
               // merged copy.
               return (Group)groups.get(ids[0]);
            } else if (length > 1) {
               Group merged = new Group();

               for (int i = 0; i < length; i++) {
                  merged.mergeFrom((Group)groups.get(ids[i]));
               }

               return merged;
            } else {
               // An empty id array reaches this branch, and group is null here, so the result is
               // null.
               return group;
            }
         }
      } else if (ids == null || ids.length != 1) {
         if (ids != null) {
            int length = ids.length;
            if (length > 1) {
               for (int i = 0; i < length; i++) {
                  group.mergeFrom((Group)groups.get(ids[i]));
               }
            }
         }

         return group;
      } else {
         group.mergeFrom((Group)groups.get(ids[0]));
         return group;
      }
   }
}
