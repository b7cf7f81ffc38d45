/*
 * Holds one parsed packet record's endpoint text and start time, and splits each endpoint into a
 * numeric host key and a port when the text ends in digits. Subclasses add the protocol and any
 * byte count. Equality ignores direction and start time, so both halves of a conversation become
 * the same map key in FlowTableModel.
 */
package com.daltevex.data.table;

import com.daltevex.data.type.LabeledLong;

import java.util.regex.Matcher;

abstract class AbstractFlow implements Flow {
    private String srcAddr;
    private String dstAddr;
    private Number startTime;
    /**
     * Stays null, with srcPort 0, when the source text does not match endpointPattern; the same
     * holds for dstKey and dstPort.
     */
    private Number srcKey;
    private int srcPort;
    private Number dstKey;
    private int dstPort;
    
    private AbstractFlow(FlowTableModel flowTableModel, String srcAddr, String dstAddr, Number startTime) {
        this.srcAddr = srcAddr;
        this.dstAddr = dstAddr;
        this.startTime = startTime;
        Matcher endpointMatcher = FlowTableModel.endpointPattern.matcher(srcAddr);
        if (endpointMatcher.matches()) {
            final String baseName = endpointMatcher.group(1);
            final int port = Integer.parseInt(endpointMatcher.group(2));
            this.srcKey = new LabeledLong(FlowTableModel.parseAddress(baseName), baseName);
            this.srcPort = port;
        }
        endpointMatcher = FlowTableModel.endpointPattern.matcher(dstAddr);
        if (endpointMatcher.matches()) {
            final String baseName = endpointMatcher.group(1);
            final int port = Integer.parseInt(endpointMatcher.group(2));
            this.dstKey = new LabeledLong(FlowTableModel.parseAddress(baseName), baseName);
            this.dstPort = port;
        }
    }
    
    @Override
    public final String getSrcAddr() {
        return this.srcAddr;
    }
    
    @Override
    public final String getDstAddr() {
        return this.dstAddr;
    }
    
    @Override
    public final Number getStartTime() {
        return this.startTime;
    }
    
    @Override
    public final Number getSrcKey() {
        return this.srcKey;
    }
    
    @Override
    public final int getSrcPort() {
        return this.srcPort;
    }
    
    @Override
    public final Number getDstKey() {
        return this.dstKey;
    }
    
    @Override
    public final int getDstPort() {
        return this.dstPort;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AbstractFlow)) {
            return false;
        }
        final AbstractFlow other = (AbstractFlow) obj;
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        // A→B equals A→B directly; the next branch also makes it equal B→A, where the endpoints
        // are swapped.
        if (this.srcAddr.equals(other.srcAddr)) {
            return this.dstAddr.equals(other.dstAddr);
        }
        if (this.dstAddr.equals(other.srcAddr)) {
            return this.srcAddr.equals(other.dstAddr);
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // The sum of the two hashes does not depend on order, so swapped flows that compare equal
        // also hash alike.
        return this.srcAddr.hashCode() + this.dstAddr.hashCode();
    }
    
    /**
     * Package-visible entry point for subclasses; it delegates to the private constructor.
     */
    AbstractFlow(FlowTableModel flowTableModel, String srcAddr, String dstAddr, Number startTime, byte marker) {
        this(flowTableModel, srcAddr, dstAddr, startTime);
    }
}
