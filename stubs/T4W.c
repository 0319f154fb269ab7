/*
 * Stand-in for the printer maker's driver library T4W (built as libT4W.so): the reader's serial
 * port is the first COM<n> in the working directory.
 */
#include <stdio.h>
#include <unistd.h>

int T4FindCOMPortNr(void) {
  char name[8];
  for (int n = 1; n <= 255; n++) {
    snprintf(name, sizeof name, "COM%d", n);
    if (access(name, F_OK) == 0) {
      return n;
    }
  }
  return 0;
}
