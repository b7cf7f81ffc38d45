package de.javasoft.plaf.synthetica;

/**
 * The state set for {@link SyntheticaState} flags
 *
 * @see SyntheticaState
 */
public class SyntheticaStateSet {

	private int flags = 0;

	/**
	 * Creates state
	 */
	public SyntheticaStateSet() {
		super();
	}

	/**
	 * Creates state
	 *
	 * @param flags the state flags
	 */
	public SyntheticaStateSet(int flags) {
		this();
		this.flags = flags;
	}

	/**
	 * Creates state
	 *
	 * @param state a single {@link SyntheticaState}
	 */
	public SyntheticaStateSet(SyntheticaState state) {
		// Starts from zero flags, so the result holds exactly the given state.
		addFlag(state);
	}

	/**
	 * @return the state flags
	 */
	public final int getFlags() {
		return flags;
	}

	/**
	 * @param flags the state flags
	 */
	public final void setFlags(int flags) {
		this.flags = flags;
	}
	
	/**
	 * adds the given flag to the state set
	 * 
	 * @param syntheticaState the flag to add
	 */
	public final void addFlag(SyntheticaState syntheticaState) {
		this.flags |= syntheticaState.getFlag();
	}
	
	/**
	 * removes the given flag from the state set if it is set
	 * 
	 * @param state the flag to remove
	 */
	public final void removeFlag(SyntheticaState state) {
		if(hasFlag(state)) {
			// XOR clears the bit only because hasFlag confirmed it is set; without that check XOR
			// would set an absent flag.
			this.flags ^= state.getFlag();
		}
	}
	
	/**
	 * checks whether the given flag is set
	 * 
	 * @param state the flag to check
	 * @return true if the flag is set
	 */
	public final boolean hasFlag(SyntheticaState state) {
		// Uses > 0, so a flag occupying the sign bit (0x80000000) would never report as set.
		return (this.flags & state.getFlag()) > 0;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Only flags are compared; the cast assumes a SyntheticaStateSet argument, and equals has
		// no matching hashCode override.
		SyntheticaStateSet o = (SyntheticaStateSet)obj;
		return o.flags == this.flags;
	}
	
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		// Each set flag is prefixed with ':', e.g. two set states give ":A:B"; an empty set gives
		// an empty string.
		for(SyntheticaState state : SyntheticaState.values()){
			if((this.flags & state.getFlag()) != 0)
				b.append(':').append(state);
		}
		return b.toString();
	}
}
