/*
 * Registers with its owner on creation and hashes by the index that add returns. It matches by
 * identity only, and detach clears the owner and sets the hash to -1.
 */
package talvatra;

public abstract class OwnedItem implements HashableItem {
	public NodeChain owner;
	private int index;

	public OwnedItem(NodeChain owner) {
		this.owner = owner;
		if (owner != null) {
			this.index = owner.add(this);
		}
	}

	public final int getHash() {
		return this.index;
	}

	public final boolean matches(HashableItem item) {
		if (item == this) {
			return true;
		} else {
			return false;
		}
	}

	public final HashableItem getSelf() {
		return this;
	}

	public final void detach() {
		this.owner = null;
		this.index = -1;
	}
}
