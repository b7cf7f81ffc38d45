/*
 * Contract for tokenizers that yield string tokens and count those remaining.
 */
package com.daltevex.util.tokenizer;

public interface TokenizerModel {
    public String nextToken();
    public boolean hasMoreTokens();
    public int countTokens();
}
