package unnamed;

import java.util.Objects;

final class HashUtils {
   /**
    * @return the object's hash code, 0 for null
    */
   static int hash(Object value) {
      return Objects.hashCode(value);
   }
}
