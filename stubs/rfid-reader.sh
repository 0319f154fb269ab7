#!/bin/sh
# Stand-in for the serial RFID reader: a pseudo-terminal linked as COM<port> in the working
# directory; once a program opens it, the reader sends <tag>, if one is given.
# Usage: rfid-reader.sh <port> [tag]
exec socat pty,raw,echo=0,wait-slave,link="COM$1" SYSTEM:"sleep 1; printf %s '$2'; sleep 9"
