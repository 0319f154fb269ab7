/*
 * Stand-in for the printer maker's driver library iomem (built as libiomem.so): the printer is
 * the file named by printerName, and what the library is sent is appended to it.
 */
#include <stdio.h>

void *OpenPebble(const char *printerName) {
  return fopen(printerName, "a");
}

int WritePebble(FILE *handle, const char *command, int len) {
  return handle && fwrite(command, 1, len, handle) == (size_t) len && fflush(handle) == 0;
}

int GetStatusEvo(FILE *handle, int *status) {
  if (!handle) {
    return 0;
  }
  *status = 24; /* ready */
  return 1;
}
