/*
 * Parses a text packet log, one record per line, into ICMP, UDP or TCP flow objects. Records
 * between the same two endpoints, in either direction, are merged into FlowSummary rows. A HashMap
 * keyed by the flows' direction-insensitive equality finds the summary for each record. The flows
 * list keeps summaries in order of first appearance and backs the 16 table columns. parseAddress
 * and endpointPattern are shared with AbstractFlow, which uses them to split endpoint text.
 */
package com.daltevex.data.table;

import com.daltevex.data.type.StringDouble;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FlowTableModel extends BaseTableModel {
    private List flows;
    static final Pattern endpointPattern;
    private static final Pattern flagPattern;
    private static final Pattern timePattern;
    
    public FlowTableModel(BufferedInputStream in) throws IOException {
        flows = new ArrayList();
        Map flowMap = new HashMap();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        // Reading stops at end of stream.
        String line;
        // Each line is read as: time, source, one skipped token, destination, then a flag or
        // protocol token, then fields specific to the protocol.
        while ((line = reader.readLine()) != null) {
            AbstractFlow flow;
            Scanner tokenizer = new Scanner(line);
            String tokenTime = tokenizer.next();
            Matcher matcher = FlowTableModel.timePattern.matcher(tokenTime);
            StringDouble startTime = null;
            // For example, "12:34:56.789012" gives 12*3600 + 34*60 + 56 + 789012/1000000 =
            // 45296.789012 seconds, kept together with the original text.
            if (matcher.matches()) {
                // hours:minutes:seconds.microseconds
                double hour = Integer.parseInt(matcher.group(1));
                double minute = Integer.parseInt(matcher.group(2));
                double second = Integer.parseInt(matcher.group(3));
                double microseconds = Integer.parseInt(matcher.group(4));
                double seconds = hour * 3600.0 + minute * 60.0 + second + microseconds / 1000000.0;
                startTime   = new StringDouble(seconds, tokenTime);
            } else {
                // The record is still built and grouped, with a null start time.
                System.err.println("Couldn't parse time " + tokenTime);
            }
            String tokenSrcAddr = tokenizer.next();
            tokenizer.next();
            String tokenDstAddr = tokenizer.next();
            // Drops the last character of the destination token.
            tokenDstAddr = tokenDstAddr.substring(0, tokenDstAddr.length() - 1);
            String tokenFlag = tokenizer.next();
            // A source of four octets with no port is treated as ICMP.
            if (tokenSrcAddr.endsWith(".") || tokenSrcAddr.split(Pattern.quote(".")).length == 4) {
                flow = new IcmpFlow(this, tokenSrcAddr, tokenDstAddr, startTime, (byte) 0);
            } else if ("udp".equals(tokenFlag)) {
                // For UDP, the token after "udp" is the byte size.
                int size = tokenizer.nextInt();
                flow = new UdpFlow(this, tokenSrcAddr, tokenDstAddr, startTime, size, (byte) 0);
            } else {
                // For TCP, the token after the flag is either "ack", which leaves the count at 0,
                // or text matching flagPattern. In the second case the third group becomes the
                // count passed to TcpFlow as its bytes; for example, "100:200(100)" gives 100.
                int ackNumber = 0;
                String ack = tokenizer.next();
                if (!"ack".equals(ack)) {
                    Matcher ackMatcher = FlowTableModel.flagPattern.matcher(ack);
                    if (ackMatcher.matches()) {
                        String ackMatch = ackMatcher.group(3);
                        ackNumber = Integer.parseInt(ackMatch);
                    } else {
                        System.out.println(ack + " does not match. flag = " + tokenFlag);
                    }
                }
                // Discards the remaining tokens, consuming a "win" keyword together with the
                // number that follows it.
                while (tokenizer.hasNext()) {
                    if (tokenizer.hasNext("win")) {
                        tokenizer.next();
                        tokenizer.nextInt();
                    } else {
                        tokenizer.next();
                    }
                }
                // Keeps only flags of at most two characters that do not start with a digit. For
                // example, "S" or "P." stay, while "1234" or "ack" become null.
                if (tokenFlag.length() > 2 || tokenFlag.length() > 0 && Character.isDigit(tokenFlag.charAt(0))) {
                    tokenFlag = null;
                }
                flow = new TcpFlow(this, tokenSrcAddr, tokenDstAddr, startTime, ackNumber, tokenFlag, (byte) 0);
            }
            // The lookup uses AbstractFlow.equals, so a reply B→A finds the summary opened by A→B.
            if (flowMap.containsKey(flow)) {
                FlowSummary flowSummary = (FlowSummary)flowMap.get(flow);
                flowSummary.addFlow(flow);
                // Removing before putting makes the newest record the stored key; put alone would
                // keep the old key object and only replace the value.
                flowMap.remove(flow);
                flowMap.put(flow, flowSummary);
            } else {
                FlowSummary flowSummary = new FlowSummary(this, flow, (byte) 0);
                flowMap.put(flow, flowSummary);
                // Summaries are added to flows only here, so each conversation appears once, at
                // the position of its first record.
                flows.add(flowSummary);
            }
        }
        reader.close();
    }
    
    @Override
    public final String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0: {
                return "From";
            }
            case 1: {
                return "To";
            }
            case 2: {
                return "Start";
            }
            case 3: {
                return "End";
            }
            case 4: {
                return "src_addr";
            }
            case 5: {
                return "src_port";
            }
            case 6: {
                return "dest_addr";
            }
            case 7: {
                return "dest_port";
            }
            case 8: {
                return "type";
            }
            case 9: {
                return "Packets";
            }
            case 10: {
                return "Bytes";
            }
            case 11: {
                return "Sent bytes";
            }
            case 12: {
                return "Rcvd bytes";
            }
            case 13: {
                return "Direction";
            }
            case 14: {
                return "First Flag";
            }
            case 15: {
                return "Last Flag";
            }
            default: {
                return null;
            }
        }
    }
    
    @Override
    public final Class getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0: {
                return String.class;
            }
            case 1: {
                return String.class;
            }
            case 2: {
                return Number.class;
            }
            case 3: {
                return Number.class;
            }
            case 4: {
                return Number.class;
            }
            case 5: {
                return Integer.class;
            }
            case 6: {
                return Number.class;
            }
            case 7: {
                return Integer.class;
            }
            case 8: {
                return String.class;
            }
            case 9: {
                return Integer.class;
            }
            case 10: {
                return Long.class;
            }
            case 11: {
                return Long.class;
            }
            case 12: {
                return Long.class;
            }
            case 13: {
                return String.class;
            }
            case 14: {
                return String.class;
            }
            case 15: {
                return String.class;
            }
            default: {
                return null;
            }
        }
    }
    
    @Override
    public final int getRowCount() {
        return this.flows.size();
    }
    
    @Override
    public final int getColumnCount() {
        return 16;
    }
    
    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        // Columns 0–8 come from the first record, except column 3, which is the last record's
        // start time; columns 9–15 come from the summary's counts and methods.
        FlowSummary summary = (FlowSummary) this.flows.get(rowIndex);
        switch (columnIndex) {
            case 0: {
                return summary.first.getSrcAddr();
            }
            case 1: {
                return summary.first.getDstAddr();
            }
            case 2: {
                return summary.first.getStartTime();
            }
            case 3: {
                return summary.last.getStartTime();
            }
            case 4: {
                return summary.first.getSrcKey();
            }
            case 5: {
                return summary.first.getSrcPort();
            }
            case 6: {
                return summary.first.getDstKey();
            }
            case 7: {
                return summary.first.getDstPort();
            }
            case 8: {
                return summary.first.getProtocol();
            }
            case 9: {
                return summary.flowCount;
            }
            case 10: {
                return summary.bytesForward + summary.bytesBackward;
            }
            case 11: {
                return summary.bytesForward;
            }
            case 12: {
                return summary.bytesBackward;
            }
            case 13: {
                return summary.getDirection();
            }
            case 14: {
                return summary.getFirstFlag();
            }
            case 15: {
                return summary.getLastFlag();
            }
            default: {
                return null;
            }
        }
    }
    
    public static long parseAddress(String address) {
        long longAddress = 0L;
        String[] bytes = address.split(Pattern.quote("."));
        int length = bytes.length;
        for (int i = 0; i < length; ++i) {
            String s = bytes[i];
            longAddress <<= 8;
            longAddress |= Long.parseLong(s);
        }
        return longAddress;
    }
    
    static {
        endpointPattern = Pattern.compile("^\\s*(.*?).(\\d+)\\s*$");
        // Number, colon, number, any one character, number, closing parenthesis; only group 3 is
        // read.
        flagPattern = Pattern.compile("(\\d+):(\\d+).(\\d+)\\)");
        // Hours, minutes and seconds separated by colons, then any one character and the
        // fractional digits.
        timePattern = Pattern.compile("(\\d+):(\\d+):(\\d+).(\\d+)");
    }
}
