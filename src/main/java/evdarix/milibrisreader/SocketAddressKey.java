/*
 * A hash key for an address group, where two keys are equal when they hold the same addresses in
 * any order. The hash is the sum of the address hashes, which does not depend on order. equals
 * checks the hash and size first and then containsAll.
 */
package evdarix.milibrisreader;

import java.net.SocketAddress;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public final class SocketAddressKey {
  public final Collection addresses;
  public final int addressHash;

  public SocketAddressKey(AddressGroup group) {
    Checks.checkNotNull(group, "");
    List groupAddresses = group.addresses;
    if (groupAddresses.size() < 10) {
      this.addresses = groupAddresses;
    } else {
      // Groups of 10 or more addresses are copied into a HashSet so that containsAll calls on this
      // key check membership by hash, not by a linear scan.
      this.addresses = new HashSet<>(groupAddresses);
    }

    int hash = 0;

    // Summing keeps the hash independent of order: [a, b] and [b, a] produce the same value.
    for (SocketAddress address : (List<SocketAddress>) groupAddresses) {
      hash += address.hashCode();
    }

    this.addressHash = hash;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof SocketAddressKey)) {
      return false;
    } else {
      SocketAddressKey otherKey = (SocketAddressKey) other;
      Collection otherAddresses = otherKey.addresses;
      // Different hashes or sizes reject a match cheaply, before the containsAll scan.
      if (otherKey.addressHash == this.addressHash && otherAddresses.size() == this.addresses.size()) {
        return otherAddresses.containsAll(this.addresses);
      } else {
        return false;
      }
    }
  }

  @Override
  public int hashCode() {
    return this.addressHash;
  }

  @Override
  public String toString() {
    return this.addresses.toString();
  }
}
