/*
 * Aggregates every packet record that FlowTableModel groups into one conversation. It keeps the
 * first and the latest record, a record count, and bytes split by direction. A record sent from
 * the first record's source counts as sent; any other record counts as received.
 */
package com.daltevex.data.table;

final class FlowSummary {
    /**
     * The record that opened the conversation; the direction and the From/To columns come from it.
     */
    Flow first;
    Flow last;
    int flowCount;
    long bytesForward;
    long bytesBackward;
    
    private FlowSummary(FlowTableModel flowTableModel, Flow flow) {
        // The first flow goes through addFlow, so it counts as one packet and its bytes are added.
        this.flowCount = 0;
        this.bytesForward = 0L;
        this.bytesBackward = 0L;
        this.first = flow;
        this.addFlow(flow);
    }
    
    /**
     * Checks whether each endpoint of the first record starts with a fixed prefix. Both matching
     * gives "internal", the source only gives "outbound", the destination only gives "inbound",
     * and neither gives "external".
     */
    public final String getDirection() {
        if (this.first.getSrcAddr().startsWith("1.0.256.256")) {
            if (this.first.getDstAddr().startsWith("1.0.256.256")) {
                return "internal";
            }
            return "outbound";
        }
        else {
            if (this.first.getDstAddr().startsWith("1.0.256.256")) {
                return "inbound";
            }
            return "external";
        }
    }
    
    /**
     * Null for ICMP and UDP records, or when parsing discarded the TCP flag.
     */
    public final String getFirstFlag() {
        if (this.first instanceof TcpFlow) {
            final TcpFlow tcpFirst = (TcpFlow)this.first;
            return tcpFirst.flag;
        }
        return null;
    }
    
    public final String getLastFlag() {
        if (this.last instanceof TcpFlow) {
            final TcpFlow tcpLast = (TcpFlow)this.last;
            return tcpLast.flag;
        }
        return null;
    }
    
    /**
     * ICMP records add no bytes but still raise flowCount.
     */
    public final void addFlow(Flow flow) {
        this.last = flow;
        if (flow instanceof UdpFlow) {
            final UdpFlow udpFlow = (UdpFlow)flow;
            if (flow.getSrcAddr().equals(this.first.getSrcAddr())) {
                this.bytesForward += udpFlow.getBytes();
            }
            else {
                this.bytesBackward += udpFlow.getBytes();
            }
        }
        else if (flow instanceof TcpFlow) {
            final TcpFlow tcpFlow = (TcpFlow)flow;
            if (flow.getSrcAddr().equals(this.first.getSrcAddr())) {
                this.bytesForward += tcpFlow.getBytes();
            }
            else {
                this.bytesBackward += tcpFlow.getBytes();
            }
        }
        ++this.flowCount;
    }
    
    FlowSummary(FlowTableModel flowTableModel, Flow flow, byte marker) {
        this(flowTableModel, flow);
    }
}
