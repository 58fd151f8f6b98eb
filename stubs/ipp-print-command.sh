#!/bin/sh
# The print command of the ippeveprinter queue (stand-in for a print engine):
# a job takes a second to print, so that it can be listed and cancelled.
sleep 1
