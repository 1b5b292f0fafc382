package com.obdador.tahiti.bean;

parcelable VPNServer;
