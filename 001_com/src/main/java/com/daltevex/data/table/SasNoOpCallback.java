package com.daltevex.data.table;

import org.eobjects.sassy.SasReaderCallback;

final class SasNoOpCallback implements SasReaderCallback {
  SasNoOpCallback(SasDataSource table) {
  }
}
