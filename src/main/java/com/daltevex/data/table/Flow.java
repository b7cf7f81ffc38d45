/*
 * Read access to one parsed packet record's protocol, endpoints, start time, and split host keys
 * and ports.
 */
package com.daltevex.data.table;

interface Flow {
    String getProtocol();
    
    String getSrcAddr();
    
    String getDstAddr();
    
    Number getStartTime();
    
    Number getSrcKey();
    
    int getSrcPort();
    
    Number getDstKey();
    
    int getDstPort();
}
