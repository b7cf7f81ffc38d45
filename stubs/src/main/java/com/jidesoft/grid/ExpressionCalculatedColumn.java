/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

import javax.swing.table.TableModel;

/**
 * A column computed from the other columns of a row by an arithmetic expression: numbers,
 * column references in brackets ("[Sales] / [Area]"), + - * /, unary minus and parentheses. A
 * row where a referenced value is missing or not a number gets null.
 */
public class ExpressionCalculatedColumn implements CalculatedColumn {
    private final TableModel model;
    private final String columnName;
    private final String expressionString;

    public ExpressionCalculatedColumn(TableModel model, String expressionString) throws IllegalArgumentException {
        this(model, expressionString, expressionString);
    }

    public ExpressionCalculatedColumn(TableModel model, String columnName, String expressionString) throws IllegalArgumentException {
        this.model = model;
        this.columnName = columnName;
        this.expressionString = expressionString;
        new Parser(expressionString, -1).check();
    }

    public String getExpressionString() {
        return expressionString;
    }

    @Override
    public String getColumnName() {
        return columnName;
    }

    @Override
    public Class<?> getColumnClass() {
        return Double.class;
    }

    @Override
    public Object getValueAt(int rowIndex) {
        return new Parser(expressionString, rowIndex).evaluate();
    }

    /** Recursive descent over the expression; with row -1 it only checks the syntax and the names. */
    private final class Parser {
        private final String s;
        private final int row;
        private int pos;

        Parser(String s, int row) {
            this.s = s;
            this.row = row;
        }

        void check() {
            evaluate();
        }

        Double evaluate() {
            Double value = sum();
            skip();
            if (pos < s.length()) {
                throw new IllegalArgumentException("Unexpected '" + s.charAt(pos) + "' at " + pos + " in " + s);
            }
            return value;
        }

        private Double sum() {
            Double value = product();
            while (true) {
                skip();
                if (eat('+')) {
                    value = apply(value, product(), '+');
                } else if (eat('-')) {
                    value = apply(value, product(), '-');
                } else {
                    return value;
                }
            }
        }

        private Double product() {
            Double value = unary();
            while (true) {
                skip();
                if (eat('*')) {
                    value = apply(value, unary(), '*');
                } else if (eat('/')) {
                    value = apply(value, unary(), '/');
                } else {
                    return value;
                }
            }
        }

        private Double unary() {
            skip();
            if (eat('-')) {
                Double v = unary();
                return v == null ? null : -v;
            }
            if (eat('+')) {
                return unary();
            }
            return primary();
        }

        private Double primary() {
            skip();
            if (eat('(')) {
                Double v = sum();
                skip();
                if (!eat(')')) {
                    throw new IllegalArgumentException("Missing ')' in " + s);
                }
                return v;
            }
            if (eat('[')) {
                int end = s.indexOf(']', pos);
                if (end < 0) {
                    throw new IllegalArgumentException("Missing ']' in " + s);
                }
                String name = s.substring(pos, end);
                pos = end + 1;
                return column(name);
            }
            int start = pos;
            while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.' || s.charAt(pos) == 'E' || s.charAt(pos) == 'e'
                    || ((s.charAt(pos) == '-' || s.charAt(pos) == '+') && pos > start && (s.charAt(pos - 1) == 'E' || s.charAt(pos - 1) == 'e')))) {
                pos++;
            }
            if (start == pos) {
                throw new IllegalArgumentException("Number, column or '(' expected at " + pos + " in " + s);
            }
            try {
                return Double.valueOf(s.substring(start, pos));
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Bad number '" + s.substring(start, pos) + "' in " + s);
            }
        }

        private Double column(String name) {
            if (name.equals(columnName)) {
                throw new IllegalArgumentException("Column " + name + " refers to itself");
            }
            for (int c = 0; c < model.getColumnCount(); c++) {
                if (name.equals(model.getColumnName(c))) {
                    if (row < 0) {
                        return 0.0;
                    }
                    Object v = model.getValueAt(row, c);
                    return v instanceof Number ? ((Number) v).doubleValue() : v instanceof Boolean ? ((Boolean) v ? 1.0 : 0.0) : null;
                }
            }
            throw new IllegalArgumentException("No column named " + name);
        }

        private Double apply(Double a, Double b, char op) {
            if (a == null || b == null) {
                return null;
            }
            switch (op) {
                case '+':
                    return a + b;
                case '-':
                    return a - b;
                case '*':
                    return a * b;
                default:
                    return a / b;
            }
        }

        private void skip() {
            while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
                pos++;
            }
        }

        private boolean eat(char c) {
            if (pos < s.length() && s.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }
    }
}
