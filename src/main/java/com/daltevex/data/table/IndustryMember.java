/*
 * Links a company symbol to its industry; the company name passed to the constructors is not kept.
 */
package com.daltevex.data.table;

final class IndustryMember {
    Industry industry;
    String symbol;

    private IndustryMember(Industry industry, String name, String symbol) {
        this.industry = industry;
        this.symbol = symbol;
    }

    IndustryMember(Industry industry, String name, String symbol, byte flags) {
        this(industry, name, symbol);
    }
}
